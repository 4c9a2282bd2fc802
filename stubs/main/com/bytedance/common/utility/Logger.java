// Stand-in for the common utility library's logger.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
