/*
 * Parses the finish-order reply into an OrderIdResponse for a ResultCallback held by weak
 * reference. A response is logged, parsed with JsonConverter and passed to onSuccess, and any
 * exception becomes the server-error message. A failure is logged and mapped: an
 * HttpResponseException gives the server-error message and any other throwable gives the
 * network-error message. If the receiver has been collected, no callback is made.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.OrderIdResponse;
import com.bytedance.retrofit2.Response;

import app.core.base.log.AppLogger;
import app.lib.json.JsonConverter;

import java.lang.ref.WeakReference;

final class FinishOrderCallback implements com.bytedance.retrofit2.Callback<String> {
    final WeakReference callbackRef;

    FinishOrderCallback(WeakReference callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        AppLogger.info(DetailNetUtils.TAG, "finishCubeGoodOrder code: " + response.code() + ", response: " + response.body());
        DetailNetUtils.ResultCallback resultCallback = (DetailNetUtils.ResultCallback) this.callbackRef.get();
        if (resultCallback == null) {
            return;
        }
        try {
            OrderIdResponse result = new JsonConverter().fromJson(response.body(), OrderIdResponse.class);
            resultCallback.onSuccess(result);
        } catch (Exception e) {
            AppLogger.error(DetailNetUtils.TAG, "finishCubeGoodOrder Exception: " + e.toString());
            // An exception from the receiver's onSuccess lands here too, turning into a
            // server-error report.
            resultCallback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        AppLogger.error(DetailNetUtils.TAG, "finishCubeGoodOrder onFailure: " + t.toString());
        DetailNetUtils.ResultCallback resultCallback = (DetailNetUtils.ResultCallback) this.callbackRef.get();
        if (resultCallback == null) {
            return;
        }
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            resultCallback.onError(ApiConstants.serverErrorMessage);
        } else {
            // OrderPollCallback matches this exact message to decide whether to retry finishing
            // the order.
            resultCallback.onError(ApiConstants.networkErrorMessage);
        }
    }
}
