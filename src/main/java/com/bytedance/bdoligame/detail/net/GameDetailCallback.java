/*
 * Turns the game-detail reply into a DetailResponse or an error message for a strongly held
 * ResultCallback. Both paths first clear the handler's queue. A successful reply with a body and
 * status 200 is parsed and passed to onSuccess. Another successful status with a body forwards the
 * body's "message" field. A failed status or a null body gives the server-error message. Transport
 * failures split into server and network messages.
 */
package com.bytedance.bdoligame.detail.net;

import android.os.Handler;

import app.core.base.log.AppLogger;
import app.lib.json.JsonConverter;

import com.bytedance.bdoligame.detail.model.DetailResponse;
import com.bytedance.retrofit2.Response;

import org.json.JSONObject;

final class GameDetailCallback implements com.bytedance.retrofit2.Callback<String> {
    final DetailNetUtils.ResultCallback callback;
    final Handler handler;

    GameDetailCallback(Handler handler, DetailNetUtils.ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        // A null token removes every pending runnable and message on this handler, so nothing
        // queued there runs after the reply arrives.
        this.handler.removeCallbacksAndMessages(null);
        if (response.isSuccessful() && response.body() != null) {
            // For example, a successful 201 with body {"message":"x"} skips parsing and calls
            // onError("x") below.
            if (response.code() == ApiConstants.httpOkCode) {
                try {
                    DetailResponse result = new JsonConverter().fromJson(response.body(), DetailResponse.class);
                    this.callback.onSuccess(result);
                    return;
                } catch (Exception e) {
                    AppLogger.error(DetailNetUtils.TAG, "response convert to GameDetailInfo error: " + e.toString());
                    // Also reached when the receiver's onSuccess throws.
                    this.callback.onError(ApiConstants.serverErrorMessage);
                    return;
                }
            }
            try {
                // optString returns an empty string when "message" is absent, so onError can
                // receive "".
                String error = new JSONObject(response.body()).optString("message");
                AppLogger.error(DetailNetUtils.TAG, "getGameDetail code: " + response.code() + " message: " + error);
                this.callback.onError(error);
                return;
            } catch (Exception e2) {
                AppLogger.error(DetailNetUtils.TAG, "getGameDetail Exception: " + e2.toString());
                this.callback.onError(ApiConstants.serverErrorMessage);
                return;
            }
        }
        // Reached when the status is not successful or the body is null.
        AppLogger.error(DetailNetUtils.TAG, "getGameDetail code: " + response.code());
        this.callback.onError(ApiConstants.serverErrorMessage);
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        this.handler.removeCallbacksAndMessages(null);
        AppLogger.error(DetailNetUtils.TAG, "getGameDetail code: " + t.toString());
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            this.callback.onError(ApiConstants.serverErrorMessage);
        } else {
            this.callback.onError(ApiConstants.networkErrorMessage);
        }
    }
}
