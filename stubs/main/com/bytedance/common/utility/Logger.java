// Stand-in for the common utility library's logger.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    /** Debug logging is on when the "Logger" tag is loggable at DEBUG level. */
    public static boolean debug() {
        return Log.isLoggable("Logger", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
