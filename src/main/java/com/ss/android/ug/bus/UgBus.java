/*
 * A single static map, shared process-wide, from interface Class to implementation;
 * registerService puts into it and getService reads and casts.
 */
package com.ss.android.ug.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bus's service registry: one implementation per service interface, registered by the module
 * that provides it and looked up by the modules that use it. A service nobody registered is null.
 */
public class UgBus {

    /**
     * ConcurrentHashMap, so modules may register and look up from any thread at once.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** Registers the implementation of a service; a later registration replaces it. */
    public static <T> void registerService(Class<T> service, T implementation) {
        // Nulls are dropped silently, since the map could not hold them anyway.
        if (service == null || implementation == null) {
            return;
        }
        services.put(service, implementation);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return (T) services.get(service);
    }
}
