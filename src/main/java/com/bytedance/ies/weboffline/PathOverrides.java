/*
 * Process-wide singleton map from a pattern's regex source to the directory that
 * OfflineResourceLoader uses instead of its base directory; unknown keys return null.
 */
package com.bytedance.ies.weboffline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PathOverrides存放了加载离线资源时的目录替换信息。
 */
public class PathOverrides {
private static PathOverrides instance;
/**
 * ConcurrentHashMap allows lookups from several loader threads without external locking; it
 * rejects null keys.
 */
private Map<String, String> overrides = new ConcurrentHashMap();

private PathOverrides() {
}

/**
 * Creates the instance on first use under the class lock, so concurrent first calls get one
 * object.
 */
public static synchronized PathOverrides getInstance() {
    PathOverrides pathOverrides;
    synchronized (PathOverrides.class) {
        if (instance == null) {
            instance = new PathOverrides();
        }
        pathOverrides = instance;
    }
    return pathOverrides;
}

public String getOverride(String str) {
    return (String) this.overrides.get(str);
}
}
