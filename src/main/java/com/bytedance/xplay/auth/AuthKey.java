/*
 * Holds one client key with the app and game ids it belongs to; the cache key is the two ids
 * joined by '#'.
 */
package com.bytedance.xplay.auth;

class AuthKey {
    private String appId;
    private String clientKey;
    private String gameId;

    public AuthKey(String appId, String gameId, String clientKey) {
        this.appId = appId;
        this.gameId = gameId;
        this.clientKey = clientKey;
    }

    public String toKey() {
        return buildKey(this.appId, this.gameId);
    }

    /**
     * For example, app "7" and game "g1" give "7#g1"; a null id prints as "null".
     */
    public static String buildKey(String appId, String gameId) {
        return String.format("%s#%s", appId, gameId);
    }
}
