package com.bytedance.news.common.service.manager;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the service manager SDK. A service is the one that registerService hands in, or
 * else the implementation that the app names in META-INF/services/&lt;interface&gt;, created once.
 * Answers null when neither exists.
 */
public final class ServiceManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final Map<Class<?>, a_2<?>> creators = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> void registerService(Class<T> type, a_2<T> creator) {
        services.remove(type);
        creators.put(type, creator);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service != null) {
            return (T) service;
        }
        synchronized (services) {
            service = services.get(type);
            if (service == null) {
                a_2<?> creator = creators.get(type);
                if (creator != null) {
                    service = creator.a();
                } else {
                    Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
                    service = found.hasNext() ? found.next() : null;
                }
                if (service != null) {
                    services.put(type, service);
                }
            }
        }
        return (T) service;
    }
}
