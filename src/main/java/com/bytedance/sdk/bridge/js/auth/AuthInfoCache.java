/*
 * Base for config fetchers whose put stores each fetched AuthInfo in one static concurrent map,
 * keyed by string and shared by all subclasses and instances.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.common.BaseConfigFetcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AuthInfoCache extends BaseConfigFetcher<String, AuthInfo>
{
    /**
     * DomainAuthChecker reads this map by URL; ConcurrentHashMap rejects null keys and values.
     */
    public static final Map<String, AuthInfo> authInfoMap = new ConcurrentHashMap<>();

    @Override
    protected void put(String key, AuthInfo value) {
        authInfoMap.put(key, value);
    }

}
