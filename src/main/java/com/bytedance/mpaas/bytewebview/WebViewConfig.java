/*
 * Constant lists of allowed hosts and allowed apps, one entry each.
 */
package com.bytedance.mpaas.bytewebview;

public final class WebViewConfig {
    public final static String ALLOWED_HOSTS[] = new String[]{
            "web.example/"
    };
    public final static String ALLOWED_APPS[] = new String[] {
            "mpaas"
    };
}
