package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.TTNetInit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for TTNet's service maker: one Retrofit per base URL over TTNet's OkHttp client. */
public final class RetrofitUtils {

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private RetrofitUtils() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit(baseUrl, TTNetInit.getClient());
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }
}
