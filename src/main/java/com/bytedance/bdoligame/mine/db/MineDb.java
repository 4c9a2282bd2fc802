/*
 * Holds the Room database for the mine tables as a lazily built instance; callers get it through
 * getInstance and reach mine_status_table through getMineStatusDao.
 */
package com.bytedance.bdoligame.mine.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class MineDb extends RoomDatabase {

    private static volatile MineDb mInstance = null;

    public abstract MineStatusDao getMineStatusDao();

    /**
     * Returns null while nothing is built and context is null; once built, later calls return the
     * stored instance.
     */
    public static MineDb getInstance(final Context context) {
        if (mInstance == null && context != null) {
            RoomDatabase.Builder<MineDb> builder = Room.databaseBuilder(
                    context.getApplicationContext(),
                    MineDb.class,
                    "mine_database");
            // With no migration path to a new schema version, Room drops and recreates the tables,
            // so stored rows are lost.
            builder.fallbackToDestructiveMigration();
            mInstance = builder.build();
        }
        return mInstance;
    }
}
