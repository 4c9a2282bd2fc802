package com.bytedance.frameworks.baselib.network.http;

/**
 * Stand-in for the network library's per-request settings, handed to a service method as its
 * extra info: connect and read timeouts in milliseconds, 0 for the client's own.
 */
public class RequestContext {

    public long connectTimeout;

    public long readTimeout;
}
