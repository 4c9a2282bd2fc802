package com.ss.android.common.applog;

/** The session key the signed-in user's requests carry. */
public class AppLog {
    private static volatile String sessionKey;

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
