/*
 * Holds one static, thread-safe map from service interface to implementation; get returns whatever
 * register last stored for that class, or null when nothing was stored.
 */
package com.bytedance.sdk.account.registry;

import com.bytedance.sdk.account.contract.ServiceMarker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private static Map<Class, ServiceMarker> services = new ConcurrentHashMap<>();

    /**
     * 注册服务
     */
    public static <T extends ServiceMarker> void register(Class<T> service, ServiceMarker implementor) {
        // Null implementors are skipped, so any earlier registration for the class stays in place.
        if (implementor != null) {
            services.put(service, implementor);
        }
    }

    /**
     * 获取服务
     */
    @SuppressWarnings("unchecked")
    public static <T extends ServiceMarker> T get(Class<T> service) {
        return (T) services.get(service);
    }
}
