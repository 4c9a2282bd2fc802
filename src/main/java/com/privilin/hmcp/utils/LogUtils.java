/*
 * Thin wrappers over android.util.Log. Each message goes through String.valueOf, so a null message
 * logs as "null" and is never passed to Log. The *fmt variants format with Locale.US, so 1.5 under
 * "%.2f" prints "1.50" on every device, never "1,50".
 */
package com.privilin.hmcp.utils;

import android.util.Log;

import java.util.Locale;

/** The SDK's log: every line goes to logcat under the caller's tag. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void dfmt(String tag, String format, Object... args) {
        d(tag, String.format(Locale.US, format, args));
    }

    public static void ifmt(String tag, String format, Object... args) {
        i(tag, String.format(Locale.US, format, args));
    }

    public static void efmt(String tag, String format, Object... args) {
        e(tag, String.format(Locale.US, format, args));
    }
}
