/*
 * Gives subclasses the fetcher they read configs through; the field is fixed at construction.
 */
package com.bytedance.sdk.bridge.auth.common;

/**
 * A bridge module answering config calls from what its fetcher gets.
 */
public class BaseConfigHandler<K, V> {

    protected final BaseConfigFetcher<K, V> configFetcher;

    public BaseConfigHandler(BaseConfigFetcher<K, V> configFetcher) {
        this.configFetcher = configFetcher;
    }
}
