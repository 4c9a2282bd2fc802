package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for the network library's URL helper. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Splits url into "scheme://host[:port]" and the path. Its query parameters are moved into
     * params (decoded; later ones of a name win); with params null the query stays on the path.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.get(url);
        String host = parsed.scheme() + "://" + parsed.host();
        if (parsed.port() != HttpUrl.defaultPort(parsed.scheme())) {
            host += ":" + parsed.port();
        }
        String path = parsed.encodedPath();
        if (params != null) {
            for (int i = 0; i < parsed.querySize(); i++) {
                String value = parsed.queryParameterValue(i);
                params.put(parsed.queryParameterName(i), value == null ? "" : value);
            }
        } else if (parsed.encodedQuery() != null) {
            path += "?" + parsed.encodedQuery();
        }
        return new Pair<>(host, path);
    }
}
