/*
 * Single-method listener that receives the finished ImRequest; check isSuccess before reading its
 * response.
 */
package com.bytedance.im.core.internal.net;

/**
 * Told about a request once the server answered it or it failed.
 */
public interface RequestCallback {
    void onResponse(ImRequest request);
}
