package com.ss.android.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Stand-in for the session-token SDK: keeps the session token (X-Tt-Token) that the account
 * hosts hand out in SharedPreferences, and gives it to requests for the configured hosts. The
 * token is renewed from the answers that carry one; there is no renewal request of its own.
 */
public final class TokenManager {

    public static final String TOKEN_HEADER = "X-Tt-Token";

    private static volatile TokenConfig config;

    private static volatile SharedPreferences prefs;

    private TokenManager() {
    }

    public static void init(Context context, TokenConfig tokenConfig) {
        prefs = context.getApplicationContext().getSharedPreferences("token_sdk", Context.MODE_PRIVATE);
        config = tokenConfig;
    }

    /** True when tokens are on and url's host is one of the configured hosts or below one. */
    public static boolean isTokenHost(String url) {
        TokenConfig tokenConfig = config;
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (tokenConfig == null || !tokenConfig.isEnabled() || parsed == null) {
            return false;
        }
        String host = parsed.host();
        for (String tokenHost : tokenConfig.getHosts()) {
            if (host.equals(tokenHost) || host.endsWith("." + tokenHost)) {
                return true;
            }
        }
        return false;
    }

    /** The token headers for url: the saved token, if any (the interceptor sends them to token hosts only). */
    public static Map<String, String> getRequestHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put(TOKEN_HEADER, token);
        }
        return headers;
    }

    public static String getToken() {
        SharedPreferences preferences = prefs;
        return preferences != null ? preferences.getString("x_tt_token", null) : null;
    }

    /** Keeps the token an answer from a token host carried. */
    public static void onResponseToken(String url, String token) {
        SharedPreferences preferences = prefs;
        if (preferences != null && isTokenHost(url) && !TextUtils.isEmpty(token)) {
            preferences.edit().putString("x_tt_token", token).apply();
        }
    }
}
