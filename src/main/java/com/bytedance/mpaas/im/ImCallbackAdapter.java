/*
 * Adapts ImHttpClient callbacks to an IM SDK ChannelCallback, passing empty strings for both
 * string arguments.
 */
package com.bytedance.mpaas.im;

import com.bytedance.mpaas.im.base.network.HttpCallback;

import com.bytedance.im.core.internal.channel.packet.ChannelCallback;

import okhttp3.Response;

class ImCallbackAdapter implements HttpCallback {
    final ChannelCallback callback;
    final ImClientBridge client;

    ImCallbackAdapter(ImClientBridge client, ChannelCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        // The body is converted by the owning bridge's toResponse, and the HTTP status is passed
        // along.
        callback.onResponse(client.toResponse(response), "", "", response.code());
    }

    @Override
    public void onFailure(Exception e) {
        // A failure has no HTTP status, so a fixed 400 is reported with the exception.
        callback.onFailure(e, "", "", 400);
    }
}
