// Stand-in for the preload cache SDK's manager: the resources preloaded by URL, kept in memory.
// There is no manager until the app creates one with init.
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.model.PreloadCacheEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadCacheManager {
    private static volatile PreloadCacheManager instance;

    private final Map<String, PreloadCacheEntry> entries = new ConcurrentHashMap<>();

    private PreloadCacheManager() {
    }

    public static synchronized PreloadCacheManager init() {
        if (instance == null) {
            instance = new PreloadCacheManager();
        }
        return instance;
    }

    /** Null until init. */
    public static PreloadCacheManager getInstance() {
        return instance;
    }

    public void put(PreloadCacheEntry entry) {
        entries.put(entry.getUrl(), entry);
    }

    public PreloadCacheEntry get(String url) {
        return url == null ? null : entries.get(url);
    }
}
