/*
 * Routes log lines to a delegate when one is set, and to Android's Log otherwise. Verbose and
 * debug output goes out only while debugEnabled is true; the other levels always go out.
 */
package com.bytedance.xplay.common.monitor;

import android.util.Log;

/**
 * Monitor 日志工具，设置代理后日志交给代理，否则输出到 Logcat
 */
public class MonitorLogger {

    private static LogDelegate delegate = null;
    /**
     * Public and mutable; it is checked on every verbose and debug call.
     */
    public static boolean debugEnabled = false;

    /**
     * 设置代理
     *
     * @param d 代理对象
     */
    public static void setDelegate(LogDelegate d) {
        // Passing null sends logs back to Logcat.
        delegate = d;
    }

    public static void logError(String tag, String msg) {
        if (delegate != null) {
            delegate.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (delegate != null) {
            delegate.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Does nothing unless debugEnabled is true, whether or not a delegate is set.
     */
    public static void logVerbose(String tag, String msg) {
        if (debugEnabled) {
            if (delegate != null) {
                delegate.verbose(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void logWarning(String tag, String msg) {
        if (delegate != null) {
            delegate.warning(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            if (delegate != null) {
                delegate.debug(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    /**
     * Passes the Throwable along so its stack trace reaches the delegate or Logcat.
     */
    public static void logException(String tag, String message, Throwable e) {
        if (delegate != null) {
            delegate.exception(tag, message, e);
        } else {
            Log.e(tag, message, e);
        }
    }

    /**
     * 日志代理接收者
     */
    public interface LogDelegate {

        void verbose(String tag, String msg);

        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warning(String tag, String msg);

        void error(String tag, String msg);

        void exception(String tag, String msg, Throwable e);

    }

}
