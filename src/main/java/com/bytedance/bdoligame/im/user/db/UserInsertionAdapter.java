/*
 * Binds a UserInfo to an INSERT OR REPLACE into the user table, so inserting a user whose
 * secretUid already exists replaces that row.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdoligame.im.user.model.UserInfo;

class UserInsertionAdapter extends EntityInsertionAdapter<UserInfo> {
    final UserDaoImpl database;

    UserInsertionAdapter(UserDaoImpl database, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`secretUid`,`avatar`,`nickName`,`userId`,`did`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.secretUid == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.secretUid);
        }
        if (value.avatar == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.avatar);
        }
        if (value.nickname == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.nickname);
        }
        if (value.uid == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.uid);
        }
        if (value.did == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.did);
        }
    }
}
