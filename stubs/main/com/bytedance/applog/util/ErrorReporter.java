// Stand-in for the AppLog SDK's internal logger: debug lines while enabled (the config's log
// switch), and every reported problem as a warning.
package com.bytedance.applog.util;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "AppLog";

    public static volatile boolean enabled;

    private ErrorReporter() {
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message, Throwable t) {
        if (enabled) {
            Log.d(TAG, message, t);
        }
    }

    public static void info(String message, Throwable t) {
        Log.i(TAG, message, t);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    /** A state the SDK should not reach, with its cause if there is one. */
    public static void report(Throwable t) {
        Log.w(TAG, "unexpected state", t != null ? t : new IllegalStateException());
    }
}
