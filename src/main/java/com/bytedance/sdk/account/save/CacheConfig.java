/*
 * Reads the "max_cache" integer from the registered JsonSettings and falls back to CacheDefaults
 * when the JSON is null or lacks the key.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.contract.JsonSettings;
import com.bytedance.sdk.account.registry.ServiceRegistry;

import org.json.JSONObject;

public class CacheConfig {

    public static String MAX_CACHE_KEY = "max_cache";

    /**
     * 获取最大缓存
     */
    public static int getMaxCache() {
        // A JsonSettings implementation must be registered beforehand, because the lookup result
        // is used without a null check.
        JSONObject jsonObject = ServiceRegistry.get(JsonSettings.class).getJson();
        int maxCache = CacheDefaults.defaultMaxCache;
        if (jsonObject != null) {
            maxCache = jsonObject.optInt(MAX_CACHE_KEY, maxCache);
        }
        // Negative limits clamp to zero, so -5 yields 0.
        return (maxCache < 0) ? 0 : maxCache;
    }
}
