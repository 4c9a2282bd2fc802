/*
 * Turns the raw string reply of the order-creation request into a PayOrderResponse for a
 * ResultCallback held only through a weak reference. On a response it logs the status and body,
 * parses the body with JsonConverter and gives the result to onSuccess. A parse exception becomes
 * the server-error message. On failure, an HttpResponseException maps to the server-error message
 * and any other throwable to the network-error message. When the reference has been cleared, both
 * paths return after logging.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.PayOrderResponse;
import com.bytedance.retrofit2.Response;

import app.core.base.log.AppLogger;
import app.lib.json.JsonConverter;

import java.lang.ref.WeakReference;

final class CreateCubeOrderCallback implements com.bytedance.retrofit2.Callback<String> {
    /**
     * With a weak reference, a pending request does not keep the receiver reachable; once it is
     * collected the outcome is dropped.
     */
    final WeakReference callbackRef;

    CreateCubeOrderCallback(WeakReference callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        AppLogger.info(DetailNetUtils.TAG, "createCubeGoodOrder code: " + response.code() + ", response: " + response.body());
        DetailNetUtils.ResultCallback resultCallback = (DetailNetUtils.ResultCallback) this.callbackRef.get();
        if (resultCallback == null) {
            return;
        }
        try {
            PayOrderResponse result = new JsonConverter().fromJson(response.body(), PayOrderResponse.class);
            resultCallback.onSuccess(result);
        } catch (Exception e) {
            AppLogger.error(DetailNetUtils.TAG, "createCubeGoodOrder Exception: " + e.toString());
            // This catch also covers exceptions thrown by the receiver's own onSuccess, so onError
            // can follow a partly run onSuccess.
            resultCallback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        AppLogger.error(DetailNetUtils.TAG, "createCubeGoodOrder onFailure: " + t.toString());
        DetailNetUtils.ResultCallback callback = (DetailNetUtils.ResultCallback) this.callbackRef.get();
        if (callback == null) {
            return;
        }
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            callback.onError(ApiConstants.serverErrorMessage);
        } else {
            callback.onError(ApiConstants.networkErrorMessage);
        }
    }
}
