/*
 * Wraps one private SharedPreferences file per name and keeps one wrapper per name in a static
 * map, so every caller for that name shares the same object.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class UpdateSettings {
    private static Map<String, UpdateSettings> instances = new HashMap<String, UpdateSettings>();
    private SharedPreferences prefs = null;

    private UpdateSettings(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static UpdateSettings getDefault(Context context) {
        return UpdateSettings.getInstance(context, "update_settings.prefs");
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // apply makes the value visible to readers at once and writes it to disk in the
        // background.
        editor.apply();
    }

    /**
     * The Context only matters on the first call for a name; later calls get the cached wrapper,
     * and their context is not used.
     */
    public static UpdateSettings getInstance(Context context, String name) {
        UpdateSettings rst = instances.get(name);
        if (rst == null) {
            synchronized (UpdateSettings.class) {
                // Checked again under the class lock, so two threads that both missed the first
                // lookup create only one wrapper.
                rst = instances.get(name);
                if (rst == null) {
                    rst = new UpdateSettings(context, name);
                    instances.put(name, rst);
                }
            }
        }
        return rst;
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
