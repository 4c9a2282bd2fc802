/*
 * isHttpUrl is true for any non-empty string beginning with http, which includes https; null or
 * empty gives false.
 */
package com.bytedance.bytewebview.util;

import android.text.TextUtils;

public class UrlUtils {
    public UrlUtils() {
    }

    public static boolean isHttpUrl(String url) {
        return TextUtils.isEmpty(url) ? false : url.startsWith("http") || url.startsWith("https");
    }
}
