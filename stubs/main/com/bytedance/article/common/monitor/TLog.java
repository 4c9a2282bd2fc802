// Stand-in for the article monitor's TLog: warnings and stack traces go to the Android log.
package com.bytedance.article.common.monitor;

import android.util.Log;

public final class TLog {
    private TLog() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, String.valueOf(msg), throwable);
    }

    /** Logs up to depth frames of the given stack, skipping this call's own frames. */
    public static void statcktrace(int depth, String tag, StackTraceElement[] stack) {
        if (stack == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stack.length && i < depth + 2; i++) {
            sb.append("\n\tat ").append(stack[i]);
        }
        Log.w(tag, sb.toString());
    }
}
