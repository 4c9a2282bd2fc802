/*
 * Static shortcuts over android.util.Log that do no filtering of their own. d, debug and log all
 * write at debug level, i and info at info level, w at warning level, and e and error at error
 * level; the overloads that take a Throwable add its stack. Nothing here checks ByteWebConfig's
 * log switch.
 */
package com.bytedance.bytewebview.log;

import android.util.Log;

/**
 * The WebView SDK's log, written to the platform log under the given tag.
 */
public final class ByteWebLog {

    private ByteWebLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
