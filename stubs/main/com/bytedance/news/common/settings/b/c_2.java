// Stand-in for the Settings SDK: one instance per settings value type.
package com.bytedance.news.common.settings.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands out one instance of each value type, made by the given creator on first use. */
public final class c_2 {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private c_2() {
    }

    public static <T> T a(Class<T> type, d_2 creator) {
        Object instance = instances.get(type);
        if (instance == null) {
            instance = creator.a(type);
            if (instance != null) {
                Object earlier = instances.putIfAbsent(type, instance);
                if (earlier != null) {
                    instance = earlier;
                }
            }
        }
        return type.cast(instance);
    }
}
