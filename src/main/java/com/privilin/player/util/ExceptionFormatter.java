/*
 * Turns an exception into text: a line with "Exception: " and its toString, then one line per
 * stack frame, each ending in CRLF. A null exception gives an empty string.
 */
package com.privilin.player.util;

import android.text.TextUtils;

public final class ExceptionFormatter {
    private static String format(String additionalInfo, StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();

        // A null or empty header is skipped, and a null frame array adds no lines.
        if (!TextUtils.isEmpty(additionalInfo)) {
            sb.append(additionalInfo + "\r\n");
        }

        for (int i = 0; (stackTraceElements != null && i < stackTraceElements.length); i++) {
            sb.append(stackTraceElements[i].toString() + "\r\n");
        }

        return sb.toString();
    }

    public static String formatException(Exception e) {
        if (e == null) {
            return "";
        } else {
            return format("Exception: " + e.toString(), e.getStackTrace());
        }
    }
}
