package com.bytedance.ttnet.utils;

/** Stand-in for TTNet's service factory; the services come from RetrofitUtils. */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        return RetrofitUtils.createService(baseUrl, service);
    }
}
