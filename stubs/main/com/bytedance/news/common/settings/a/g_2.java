// Stand-in for the Settings SDK: the storage of one settings interface.
package com.bytedance.news.common.settings.a;

import android.content.SharedPreferences;

/**
 * The values of one settings interface, kept in the SharedPreferences named by its storageKey.
 * Writes are staged until apply().
 */
public class g_2 {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public g_2(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public synchronized void putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
