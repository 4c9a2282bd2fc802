/*
 * Data access for the user table. insert writes one row inside a transaction, and
 * getUserBySecretUid returns LiveData whose query reruns when the table changes.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bytedance.bdoligame.im.user.model.UserInfo;

public final class UserDaoImpl implements UserDao {
    final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new UserInsertionAdapter(this, database);
    }

    @Override
    public void insert(UserInfo user) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<UserInfo> getUserBySecretUid(String secretUid) {
        // The statement comes from Room's pool and is released by UserLiveData.finalize. A null id
        // is bound as NULL; because secretUid = NULL matches no row, the LiveData then yields
        // null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user where secretUid = ?", 1);
        if (secretUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, secretUid);
        }
        return new UserLiveData(this, this.database.getQueryExecutor(), _statement).getLiveData();
    }
}
