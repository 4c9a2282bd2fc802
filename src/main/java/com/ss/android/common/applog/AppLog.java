package com.ss.android.common.applog;

/**
 * AppLog's session: the key of the app's current session, as the tracker sets it.
 */
public class AppLog {
    private static volatile String sessionKey;

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
