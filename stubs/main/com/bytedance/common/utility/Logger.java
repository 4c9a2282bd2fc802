// Stand-in for the common utility library's logger.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    /** Whether debug lines are written: the log level that android.util.Log allows for the tag. */
    public static boolean debug() {
        return Log.isLoggable("Logger", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
