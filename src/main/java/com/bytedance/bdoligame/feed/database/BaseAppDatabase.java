/*
 * Declares the Room database, with one accessor for each of its two DAOs.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.RoomDatabase;

public abstract class BaseAppDatabase extends RoomDatabase {
    public abstract CategoryDao categoryDao();

    public abstract GameCellDao gameCellDao();
}
