/*
 * Holder for an outgoing request's URL, headers and optional body, all public and mutable.
 */
package com.bytedance.apm.impl;

import java.util.Map;

public class NetworkRequest {
    public String url;
    public Map<String, String> headers;
    public byte[] body;

    /**
     * Leaves body null, so readers must handle a request without a body.
     */
    public NetworkRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public NetworkRequest(String url, Map<String, String> headers, byte[] body) {
        this(url, headers);
        this.body = body;
    }
}
