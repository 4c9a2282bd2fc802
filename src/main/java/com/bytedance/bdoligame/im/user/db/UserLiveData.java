/*
 * LiveData for one user row. compute runs the prepared query on the executor and maps the first
 * row to a UserInfo. An observer on the user table invalidates it, so the query runs again after
 * each change.
 */
package com.bytedance.bdoligame.im.user.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.bytedance.bdoligame.im.user.model.UserInfo;

import java.util.concurrent.Executor;

class UserLiveData extends ComputableLiveData<UserInfo> {
    final UserDaoImpl dao;

    final RoomSQLiteQuery statement;

    private InvalidationTracker.Observer observer;

    UserLiveData(UserDaoImpl dao, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns the pooled statement acquired in getUserBySecretUid to the pool once this object is
     * collected.
     */
    @Override
    protected void finalize() {
        this.statement.release();
    }

    @Override
    protected UserInfo compute() {
        // Registers the observer on the first compute only. The tracker holds it weakly, so this
        // field is what keeps it alive for as long as the live data exists.
        if (this.observer == null) {
            this.observer = new UserInvalidationObserver(this, "user");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor _cursor = this.dao.database.query(this.statement);
        try {
            int _cursorIndexOfSecretUid = _cursor.getColumnIndexOrThrow("secretUid");
            int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickName");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
            UserInfo _result = null;
            // Only the first row is read; when nothing matches, the result stays null.
            if (_cursor.moveToFirst()) {
                _result = new UserInfo();
                _result.secretUid = _cursor.getString(_cursorIndexOfSecretUid);
                _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                _result.nickname = _cursor.getString(_cursorIndexOfNickname);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.did = _cursor.getString(_cursorIndexOfDid);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
