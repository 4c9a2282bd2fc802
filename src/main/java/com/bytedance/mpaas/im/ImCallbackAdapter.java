package com.bytedance.mpaas.im;

import com.bytedance.mpaas.im.base.network.HttpCallback;

import i.N;

/**
 * Adapts HTTP client callbacks to the IM SDK callback and passes empty strings for the two string
 * arguments.
 */
class ImCallbackAdapter implements HttpCallback {
    final com.bytedance.im.core.b.c.a.a_2 callback;
    final ImClientBridge client;

    ImCallbackAdapter(ImClientBridge client, com.bytedance.im.core.b.c.a.a_2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(N response) {
        callback.a(client.toResponse(response), "", "", response.B());
    }

    @Override
    public void onFailure(Exception e) {
        // Every failure is reported with status 400, whatever the exception was.
        callback.a(e, "", "", 400);
    }
}
