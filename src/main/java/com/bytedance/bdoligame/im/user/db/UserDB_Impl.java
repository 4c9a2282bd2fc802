/*
 * Room database holding the single user table. userDao hands out one lazily built UserDaoImpl, and
 * createOpenHelper wires UserDbOpenHelperCallback into Room's open helper for schema version 1.
 * The invalidation tracker watches the user table, so LiveData queries can rerun after writes. The
 * open callback uses onDatabaseOpened and getCallbacks to reach Room's protected state.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public final class UserDB_Impl extends UserDB {
    private volatile UserDao daoInstance;

    @Override
    public UserDao userDao() {
        // Uses double-checked locking. The volatile field lets the unlocked fast path see a fully
        // built instance, and the second null check inside the lock stops two threads from
        // creating two DAOs.
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized(this) {
            if(daoInstance == null)
                daoInstance = new UserDaoImpl(this);
            return daoInstance;
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash string is the same one createAllTables writes into room_master_table.
        // Room compares the two on open, so they must change together.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new UserDbOpenHelperCallback(this, 1), "1e0aeccde41b5bcaca9893e47c4f785d", "6d49a1c0172a62c454061824c0aedd5a");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "user");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint first moves WAL contents into the main file. VACUUM cannot run inside
            // a transaction, so it runs only after endTransaction and only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // UserDbOpenHelperCallback is a class of its own, outside RoomDatabase's subclasses, so it
    // reaches RoomDatabase's protected state through these two.
    List<RoomDatabase.Callback> getCallbacks() {
        return mCallbacks;
    }

    void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
