/*
 * Concrete MineDb that wires the schema callback into an open helper, lists the tables for change
 * tracking, and hands out one lazily made DAO. It also gives MineDbOpenCallback package access to
 * the callback list and open hook of RoomDatabase.
 */
package com.bytedance.bdoligame.mine.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public final class MineDb_Impl extends MineDb {
  private volatile MineStatusDao _mineStatusDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 and the first hash must match what createAllTables writes to room_master_table,
    // because the helper compares them on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new MineDbOpenCallback(MineDb_Impl.this,5), "4297baffe4a504071d01e2e18b6f80bc", "38d5f92018ebe6681adcfb78d3f54d11");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names let Room notify observers when writes touch any of the three tables.
    return new InvalidationTracker(this, "mine_status_table","my_test_feed_table","reward_feed_table");
  }

  @Override
  public MineStatusDao getMineStatusDao() {
    // Double-checked creation: the volatile field lets the fast path skip the lock, and the check
    // inside the lock keeps two threads from each making a DAO.
    if (_mineStatusDao != null) {
      return _mineStatusDao;
    } else {
      synchronized(this) {
        if(_mineStatusDao == null) {
          _mineStatusDao = new MineStatusDaoImpl(this);
        }
        return _mineStatusDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The three deletes share one transaction, so a failure leaves all
    // tables as they were.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mine_status_table`");
      _db.execSQL("DELETE FROM `my_test_feed_table`");
      _db.execSQL("DELETE FROM `reward_feed_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // MineDbOpenCallback is a class of its own, outside RoomDatabase's subclasses, so it reaches
  // RoomDatabase's protected state through these two.
  List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
