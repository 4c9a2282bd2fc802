/*
 * Thread-safe map from names to long values. put overwrites, get returns null for a name never
 * put, and names must not be null.
 */
package com.bytedance.im.core.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counters the IM core keeps for its monitor events, by name.
 */
public final class MonitorCache {
    private final Map<String, Long> values = new ConcurrentHashMap<>();

    public void put(String name, long value) {
        values.put(name, value);
    }

    public Long get(String name) {
        return values.get(name);
    }
}
