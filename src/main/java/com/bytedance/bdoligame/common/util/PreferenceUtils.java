/*
 * Caches one SharedPreferences file named "app_sp" and one shared editor for it, both created from
 * whichever context asks first. After that, any context argument is ignored. The boolean get and
 * put helpers always go through the application context.
 */
package com.bytedance.bdoligame.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mpaas.app.LaunchApplication;

public class PreferenceUtils {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static SharedPreferences.Editor getEditor(Context context) {
        if (editor == null) {
            editor = getPreferences(context).edit();
        }
        return editor;
    }

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = context.getSharedPreferences("app_sp", 0);
        }

        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = getPreferences(LaunchApplication.getAppContext());
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(LaunchApplication.getAppContext());
        editor.putBoolean(key, value);
        // apply updates memory at once and writes to disk asynchronously, without reporting
        // failure.
        editor.apply();
    }

}
