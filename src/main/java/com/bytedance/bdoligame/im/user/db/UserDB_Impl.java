package com.bytedance.bdoligame.im.user.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class UserDB_Impl extends UserDB {
    private volatile UserDao daoInstance;

    @Override
    public UserDao userDao() {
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
}
