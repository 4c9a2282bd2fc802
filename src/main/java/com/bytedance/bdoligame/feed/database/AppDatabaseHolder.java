/*
 * Lazily builds one Room database file, "feed_database", for BaseAppDatabase and returns that same
 * instance on every later call.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.Room;

import com.bytedance.mpaas.app.LaunchApplication;

public class AppDatabaseHolder {

    private static BaseAppDatabase instance = null;

    /**
     * Returns null while LaunchApplication has no app context yet, and the next call then tries
     * the build again.
     */
    public static BaseAppDatabase getInstance() {
        if (instance == null) {
            if (LaunchApplication.getAppContext() != null) {
                instance = Room.databaseBuilder(LaunchApplication.getAppContext(), BaseAppDatabase.class, "feed_database").build();
            }
        }
        return instance;
    }

}
