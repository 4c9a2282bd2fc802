package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.RequestContext;

/** Stand-in for TTNet's request settings: the network library's RequestContext as TTNet names it. */
public class HttpRequestContext extends RequestContext {
}
