package com.bytedance.common.utility;

/** Stand-in for the common utility SDK's string helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
