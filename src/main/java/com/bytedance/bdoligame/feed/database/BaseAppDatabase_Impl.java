/*
 * Concrete Room database for the two feed tables. It builds the SQLite open helper around
 * OpenCallback, tells the invalidation tracker which tables to watch, wipes both tables on
 * request, and lazily creates one DAO of each kind bound to itself. OpenCallback calls back into
 * getCallbacks and onDatabaseOpened while SQLite opens the file.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseAppDatabase_Impl extends BaseAppDatabase {
  private volatile CategoryDao _categoryDao;

  private volatile GameCellDao _gameCellDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first string must equal the hash that OpenCallback writes into room_master_table, and 1
    // is the schema version handed to OpenCallback.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenCallback(this, 1), "014ca4b37dfc60461ec568f2a75962b6", "6fc45836f34831e138c036d59605e40d");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _builder.name(config.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _config = _builder.build();
    // The factory from the configuration picks the actual SQLite helper; this method only supplies
    // the file name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both table names are listed so that writes to either one reach registered observers; a new
    // table has to be added here too.
    return new InvalidationTracker(this, "localCategoryInfos","localGameCellInfos");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `localCategoryInfos`");
      _db.execSQL("DELETE FROM `localGameCellInfos`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so both deletes commit or roll back together.
      super.endTransaction();
      // Copies the write-ahead log into the main file. VACUUM runs only when no enclosing
      // transaction is open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // OpenCallback is a class of its own, outside RoomDatabase's subclasses, so it reaches
  // RoomDatabase's protected state through these two.
  List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  // OpenCallback.onOpen calls this before any registered callback, so mDatabase and the
  // invalidation tracker are ready when those callbacks run.
  void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public CategoryDao categoryDao() {
    // Double-checked locking: the volatile field lets the usual path skip the lock, and the
    // recheck inside the lock keeps two threads from making two DAOs.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public GameCellDao gameCellDao() {
    // Same double-checked pattern as categoryDao, locked on the same monitor.
    if (_gameCellDao != null) {
      return _gameCellDao;
    } else {
      synchronized(this) {
        if(_gameCellDao == null) {
          _gameCellDao = new GameCellDaoImpl(this);
        }
        return _gameCellDao;
      }
    }
  }
}
