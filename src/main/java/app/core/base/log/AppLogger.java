/*
 * Every message goes to a_2 and then to android.util.Log at the matching level: a_2.a for debug, c
 * for info, e for warn and b for error. The short names and log(tag, msg) only forward to the long
 * ones. String.valueOf turns a null message into "null" before either sink sees it.
 */
package app.core.base.log;

import android.util.Log;

import com.ss.android.agilelogger.a_2;

/**
 * The app's one logger. The short names (d, i, e) and the long ones (debug, info, error) write to
 * the same levels; log is the info level. Each line goes to ALog's files (the ALog service names
 * this class as its wrapper) and to the system log.
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "AppLogger";

    private AppLogger() {
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        a_2.a(tag, String.valueOf(msg));
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        a_2.c(tag, String.valueOf(msg));
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        // The stack trace is appended to a_2's text but handed to Log as a Throwable for Log to
        // print.
        a_2.c(tag, msg + "\n" + Log.getStackTraceString(t));
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg, String detail) {
        // Message and detail are joined by one space at info level: ("start", "ok") logs "start
        // ok".
        info(tag, msg + " " + detail);
    }

    public static void warn(String tag, String msg) {
        a_2.e(tag, String.valueOf(msg));
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String msg) {
        // Uses the AppLogger tag.
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        a_2.b(tag, String.valueOf(msg));
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        a_2.a(tag, String.valueOf(msg), t);
        Log.e(tag, String.valueOf(msg), t);
    }
}
