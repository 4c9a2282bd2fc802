/*
 * Fetches and caches client keys for app and game pairs. queryClientKey builds a query URL, takes
 * the network client from the shared thread pools and sends an asynchronous GET whose
 * ClientKeyCallback stores a successful result in the shared cache. hasClientKey only checks that
 * cache, so it turns true only after the callback has run.
 */
package com.bytedance.xplay.auth;

import androidx.collection.LruCache;

import com.bytedance.xplay.base.UrlBuilder;
import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.manager.ThreadPools;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import java.util.HashMap;
import java.util.Map;

public class AuthClient {
    private static final String[] SCOPES = new String[]{"user_info", "relations", "friend_relation", "message", "mobile"};
    /**
     * Filled by ClientKeyCallback and keyed by AuthKey.buildKey; holds at most 20 pairs, evicting
     * the least recently used one when full.
     */
    static final LruCache<String, AuthKey> clientKeyCache = new LruCache<>(20);
    static String LOG_TAG = "XplayAuth";
    private String appId;
    private final AuthListener listener = new AuthListenerImpl(this);
    private String gameId;
    private int version = 1;

    public AuthClient(String appId, String gameId) {
        this.appId = appId;
        this.gameId = gameId;
    }

    /**
     * True only while a successfully queried key for this pair is cached and not yet evicted.
     */
    public static boolean hasClientKey(String appId, String gameId) {
        return clientKeyCache.get(AuthKey.buildKey(appId, gameId)) != null;
    }


    /**
     * The query carries both ids, the fixed platform name and a fixed SDK version number, appended
     * by UrlBuilder to the endpoint path.
     */
    private static String buildQueryUrl(String appId, String gameId) {
        String baseUrl = UrlBuilder.buildUrl("/cloud/query_client_key");
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("game_id", gameId);
        params.put("device_platform", "android");
        params.put("sdk_ver", String.valueOf(103011721));
        return UrlBuilder.appendQuery(baseUrl, params);
    }


    public static void queryClientKey(String appId, String gameId, boolean useCache) {
        // With useCache false the request is always sent; with it true, a cached pair only logs
        // and returns. Nothing is returned either way, because the result arrives later through
        // the callback.
        if (!useCache || clientKeyCache.get(AuthKey.buildKey(appId, gameId)) == null) {
            AbsNetClient client = ThreadPools.getInstance().getNetClient();
            // Without a network client the query is dropped after logging, and neither the request
            // event nor a result event is reported.
            if (client == null) {
                MonitorLogger.logError(LOG_TAG, "network client is null");
                return;
            }
            String queryUrl = buildQueryUrl(appId, gameId);
            // Reported before sending; ClientKeyCallback later reports the matching result code
            // for the same game.
            EventTracker.reportClientKey(gameId);
            client.getAsync(queryUrl, new ClientKeyCallback(gameId, appId));
            return;
        }
        MonitorLogger.logInfo(LOG_TAG, "Target game client key has been in cache.");
    }


}
