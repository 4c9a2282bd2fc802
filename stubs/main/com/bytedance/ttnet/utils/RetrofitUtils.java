package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.TTNetInit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for TTNet's service maker: one Retrofit per base URL over TTNet's OkHttp client; the
 * interceptors added here see every request of these services, in the order they were added.
 */
public final class RetrofitUtils {

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private static final CopyOnWriteArrayList<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private RetrofitUtils() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit(baseUrl, new InterceptingClient(TTNetInit.getClient(), INTERCEPTORS));
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /** Adds an interceptor for all services, made before or after; one already added is kept once. */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            INTERCEPTORS.addIfAbsent(interceptor);
        }
    }
}
