/*
 * Wraps android.util.Log with one tag; a volatile debug flag controls the debug and info levels.
 */
package com.bytedance.im.core.internal.utils;

import android.util.Log;

/**
 * The IM core's log: log() and info() only in debug mode, errors always.
 */
public final class ErrorLogger {
    private static final String TAG = "imsdk";
    /**
     * Starts false, so log and info write nothing until setDebug(true) is called.
     */
    private static volatile boolean debug;

    private ErrorLogger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Writes at error level, the same as error.
     */
    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the throwable lets Log include its stack trace.
     */
    public static void logException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
