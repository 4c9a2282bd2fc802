/*
 * Static string and url checks for the bridge; the private constructor keeps it from being
 * instantiated.
 */
package com.bytedance.sdk.bridge.js.util;

import android.text.TextUtils;

public final class JsUtils {

    private JsUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Only http and https pages can be given a config.
     */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
