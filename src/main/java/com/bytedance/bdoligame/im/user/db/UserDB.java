/*
 * Room generates the implementation; userDao is the only access it exposes.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.room.RoomDatabase;

/**
 * Room database im_user.db: the profiles (name, avatar) of the IM users seen, by secret user id.
 */
public abstract class UserDB extends RoomDatabase {
    public abstract UserDao userDao();
}
