/*
 * Parses the goods-info reply into a GoodsResponse and delivers it to a ResultCallback reached
 * through a weak reference. After logging the status and body, a successful parse goes to
 * onSuccess and a thrown exception becomes the server-error message. Transport failures become the
 * server-error message for an HttpResponseException and the network-error message otherwise. A
 * collected receiver gets nothing on either path.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.detail.model.pay.GoodsResponse;
import com.bytedance.retrofit2.Response;

import app.core.base.log.AppLogger;
import app.lib.json.JsonConverter;

import java.lang.ref.WeakReference;

final class FetchGoodsInfoCallback implements com.bytedance.retrofit2.Callback<String> {
    /**
     * Raw WeakReference, so get() is cast to ResultCallback; a null result means the receiver is
     * gone.
     */
    final WeakReference callbackRef;

    FetchGoodsInfoCallback(WeakReference callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        AppLogger.info(DetailNetUtils.TAG, "fetchCubeGoodsInfo code: " + response.code() + ", response: " + response.body());
        DetailNetUtils.ResultCallback resultCallback = (DetailNetUtils.ResultCallback) this.callbackRef.get();
        if (resultCallback == null) {
            return;
        }
        try {
            GoodsResponse result = new JsonConverter().fromJson(response.body(), GoodsResponse.class);
            resultCallback.onSuccess(result);
        } catch (Exception e) {
            AppLogger.error(DetailNetUtils.TAG, "fetchCubeGoodsInfo Exception: " + e.toString());
            // This is also reached when the receiver's onSuccess throws, not only when the JSON
            // fails to parse.
            resultCallback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        AppLogger.error(DetailNetUtils.TAG, "fetchCubeGoodsInfo onFailure: " + t.toString());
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
