/*
 * Interprets the reply to posting an order to the service and reports to a strongly held
 * ResultCallback. The body is parsed as Response2, and a baseResp.statusCode of 0 counts as
 * success, which calls onSuccess(null). A null parse result gives the server-error message, a
 * non-zero status forwards the server's statusMessage, and any exception gives the server-error
 * message. An HttpResponseException failure gives the server-error message; other failures give
 * the network-error message.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.bdoligame.common.response.Response2;
import com.bytedance.retrofit2.Response;

import app.core.base.log.AppLogger;
import app.lib.json.JsonConverter;

final class PostCubeOrderCallback implements com.bytedance.retrofit2.Callback<String> {
    final DetailNetUtils.ResultCallback callback;

    PostCubeOrderCallback(DetailNetUtils.ResultCallback callback) {
        this.callback = callback;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        AppLogger.info(DetailNetUtils.TAG, "postCubeOrder code: " + response.code() + ", response: " + response.body());
        try {
            Response2 result = new JsonConverter().fromJson(response.body(), Response2.class);
            // If result is non-null but baseResp is null, reading statusCode throws
            // NullPointerException, and the catch turns it into the server-error message.
            if (result == null || result.baseResp.statusCode != 0) {
                if (result == null) {
                    AppLogger.error(DetailNetUtils.TAG, "postCubeOrder error: postResponse is null");
                    this.callback.onError(ApiConstants.serverErrorMessage);
                    return;
                }
                AppLogger.error(DetailNetUtils.TAG, "postCubeOrder error: code is " + result.baseResp.statusCode + ", message: " + result.baseResp.statusMessage);
                this.callback.onError(result.baseResp.statusMessage);
                return;
            }
            // The receiver gets null here, not the parsed Response2.
            this.callback.onSuccess(null);
        } catch (Exception e) {
            AppLogger.error(DetailNetUtils.TAG, "postCubeOrder Exception: " + e.toString());
            // Also reached if the receiver's onSuccess or onError throws, in which case onError
            // can be called a second time.
            this.callback.onError(ApiConstants.serverErrorMessage);
        }
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        AppLogger.error(DetailNetUtils.TAG, "postCubeOrder onFailure: " + t.toString());
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            this.callback.onError(ApiConstants.serverErrorMessage);
        } else {
            this.callback.onError(ApiConstants.networkErrorMessage);
        }
    }
}
