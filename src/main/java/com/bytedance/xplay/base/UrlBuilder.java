/*
 * Static url helpers. buildUrl puts a host chosen at call time in front of a path, and appendQuery
 * adds parameters through android.net.Uri.
 */
package com.bytedance.xplay.base;

import android.net.Uri;

import java.util.Map;

/**
 * Urls of the cloud-play service: the production host, or the BOE one while XplayManager is in
 * the BOE environment.
 */
public class UrlBuilder {
    static final String HOST = "https://play.service.example";
    static final String BOE_HOST = "https://play-boe.service.example";

    private UrlBuilder() {
    }

    public static String buildUrl(String path) {
        // The host is chosen on every call, so switching to BOE affects urls built afterwards.
        // Example: "/cloud/get_init_param" becomes HOST followed by that path, and no slash is
        // added between them.
        return (XplayManager.isBoe() ? BOE_HOST : HOST) + path;
    }

    /** Adds each parameter to the url's query; null values are left out. */
    public static String appendQuery(String url, Map<String, String> params) {
        // Existing query parameters of the url are kept and the new ones are appended after them.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Entries with a null key are skipped as well; appendQueryParameter encodes the
                // key and value.
                if (param.getKey() != null && param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
