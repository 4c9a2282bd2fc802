/*
 * Filters calls to android.util.Log by a static level: each log method writes only when logLevel
 * is at least its message's level, so the default of 1 writes nothing.
 */
package com.bytedance.bdturing;

import android.util.Log;

public class BdTuringLogger {

    /**
     * Each log method returns early while this is below its level, so 1 stays below debug (3),
     * info (4), warn (5) and error (6).
     */
    private static int logLevel = 1;

    private static final int LOG_LEVEL_DEBUG = 3;
    private static final int LOG_LEVEL_INFO = 4;
    private static final int LOG_LEVEL_WARN = 5;
    private static final int LOG_LEVEL_ERROR = 6;



    /**
     * True only once logLevel exceeds 6, the error level, which the default 1 does not.
     */
    public static boolean isDebugEnabled(){
        if (logLevel > LOG_LEVEL_ERROR) {
            return true;
        } else {
            return false;
        }
    }


    public static void logError(String tag, String msg) {
        if (logLevel < LOG_LEVEL_ERROR) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (logLevel < LOG_LEVEL_INFO) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (logLevel < LOG_LEVEL_WARN) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel < LOG_LEVEL_DEBUG) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void logException(Exception e) {
        if (logLevel < LOG_LEVEL_DEBUG) {
            e.printStackTrace();
        }
    }

}
