package com.bytedance.common.utility;

/**
 * Stand-in for the common utility SDK's process-wide HTTP client: the network layer installs its
 * implementation with setDefault at start (TTNetInitTask).
 */
public abstract class NetworkClient {

    private static volatile NetworkClient sDefault;

    public static NetworkClient getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    /** Posts data with the given content type and returns the response body. */
    public abstract String post(String url, byte[] data, boolean gzip, String contentType,
                                boolean addCommonParams) throws Exception;
}
