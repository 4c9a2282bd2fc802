/*
 * Builds dynamic proxies for service interfaces. Each interface method is parsed once into a
 * ServiceMethod, cached per Method in a map that all proxies of this Retrofit share. Every call
 * then gets a new HttpCall holding that ServiceMethod and the call's arguments.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Makes the service interfaces: each method call returns an HttpCall on the base URL. */
public final class Retrofit {

    final String baseUrl;

    final Client client;

    private final Map<Method, ServiceMethod<?>> serviceMethods = new ConcurrentHashMap<>();

    public Retrofit(String baseUrl, Client client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // Object methods such as toString and hashCode run on this Retrofit instance
                    // and are never parsed as service methods.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    ServiceMethod<?> serviceMethod = serviceMethods.get(method);
                    if (serviceMethod == null) {
                        serviceMethod = new ServiceMethod<>(this, method);
                        serviceMethods.put(method, serviceMethod);
                    }
                    // A method with no arguments gets an empty array, so later code can index args
                    // by parameter without a null check.
                    return new HttpCall<>(serviceMethod, args == null ? new Object[0] : args);
                });
    }
}
