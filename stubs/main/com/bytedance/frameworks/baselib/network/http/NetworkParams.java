package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/** Stand-in for the network library's common request parameters, supplied by the app at start. */
public final class NetworkParams {

    /** Puts the app's common parameters into a request's parameters. */
    public interface CommonParamsProvider {

        void putCommonParams(Map<String, String> params);
    }

    private static volatile CommonParamsProvider sProvider;

    private NetworkParams() {
    }

    public static void setCommonParamsProvider(CommonParamsProvider provider) {
        sProvider = provider;
    }

    /** Adds the common parameters, overwriting any given ones of the same name. */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        CommonParamsProvider provider = sProvider;
        if (provider != null) {
            provider.putCommonParams(params);
        }
    }
}
