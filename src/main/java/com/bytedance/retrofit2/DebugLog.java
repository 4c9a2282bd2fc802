/*
 * A static gate for debug logging: a message prints only when the shared level is at or below
 * Log.DEBUG, which the INFO default blocks.
 */
package com.bytedance.retrofit2;

import android.util.Log;

public class DebugLog {

    static int level = Log.INFO;

    public static void setLevel(int level) {
        DebugLog.level = level;
    }

    public static void debug(String tag, String message) {
        if (message == null) {
            return;
        } else if (DebugLog.level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

}
