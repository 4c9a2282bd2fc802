/*
 * Null-tolerant string helpers.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

/** Text helpers for the SDK's tips and Countly bodies. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The tip, or the default when the tip is empty. */
    public static String replaceString(String tip, String defaultValue) {
        // Null and "" both give the default.
        return TextUtils.isEmpty(tip) ? defaultValue : tip;
    }

    /** The text without tabs, carriage returns and line breaks. */
    public static String replaceSpecialStr(String text) {
        // Spaces are kept; null becomes "".
        return text == null ? "" : text.replaceAll("[\\t\\r\\n]", "");
    }
}
