package com.bytedance.bdoligame.im.user.db;

import androidx.lifecycle.LiveData;

import com.bytedance.bdoligame.im.user.model.UserInfo;

/**
 * Access to the user table of im_user.db.
 */
public interface UserDao {
    /** Inserts the user, replacing the row of the same secret user id. */
    void insert(UserInfo user);

    /** The user with this secret user id, updated as the table changes; null while there is none. */
    LiveData<UserInfo> getUserBySecretUid(String secretUid);
}
