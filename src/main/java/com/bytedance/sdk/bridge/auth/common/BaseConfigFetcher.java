/*
 * Caches one config per key in memory and fetches misses through the subclass's fetchConfig. With
 * a cached value, requestConfig returns it at once. Otherwise it returns null, and the result
 * reaches the caller's callback whenever the subclass answers. A non-null result is also cached
 * and handed to put.
 */
package com.bytedance.sdk.bridge.auth.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the config of a page once and keeps it by page key; put lets subclasses keep it where
 * the checker reads it.
 */
public abstract class BaseConfigFetcher<K, V> {

    /**
     * Concurrent because fetch results may arrive on another thread; entries are never removed.
     */
    private final Map<K, V> configs = new ConcurrentHashMap<>();

    protected abstract void put(K key, V value);

    /**
     * Sends the request; the callback must be called once, with null when there is no config.
     */
    protected abstract void fetchConfig(Map<String, String> queries, FetchCallback<K, V> callback);

    /**
     * The kept config of the page, or null after starting a fetch whose result goes to the
     * callback (and is kept when not null).
     */
    public V requestConfig(final K key, Map<String, String> queries, final FetchCallback<K, V> callback) {
        V config = configs.get(key);
        if (config != null) {
            return config;
        }
        fetchConfig(queries, new FetchCallback<K, V>() {
            @Override
            public void onConfigResult(V result) {
                // Null results are not cached, so the next request for that key fetches again.
                if (result != null) {
                    configs.put(key, result);
                    put(key, result);
                }
                if (callback != null) {
                    callback.onConfigResult(result);
                }
            }
        });
        return null;
    }

    public static class FetchCallback<K, V> {
        public void onConfigResult(V result) {
        }
    }
}
