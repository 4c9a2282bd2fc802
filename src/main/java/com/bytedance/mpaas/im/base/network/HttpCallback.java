/*
 * Receives the outcome of an ImHttpClient request: onResponse for any HTTP status, onFailure for
 * other errors.
 */
package com.bytedance.mpaas.im.base.network;

import okhttp3.Response;

/**
 * Result of an ImHttpClient request, on the client's thread: the response (any status), or the
 * failure.
 */
public interface HttpCallback {
    void onResponse(Response response);

    void onFailure(Exception e);
}
