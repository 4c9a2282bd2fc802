package com.bytedance.news.common.service.manager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the service manager SDK. A service is the one that registerService hands in, or
 * else the implementation that the app names in META-INF/services/&lt;interface&gt;, created once
 * through its no-argument constructor (a singleton's private one too). Answers null when neither
 * exists.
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
                    service = load(type);
                }
                if (service != null) {
                    services.put(type, service);
                }
            }
        }
        return (T) service;
    }

    private static Object load(Class<?> type) {
        try (InputStream in = type.getClassLoader().getResourceAsStream("META-INF/services/" + type.getName())) {
            if (in == null) {
                return null;
            }
            String name = new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine().trim();
            Constructor<?> constructor = Class.forName(name, true, type.getClassLoader()).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the service " + type.getName(), e);
        }
    }
}
