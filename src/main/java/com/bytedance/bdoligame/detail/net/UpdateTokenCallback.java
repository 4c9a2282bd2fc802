/*
 * Handles a token-refresh reply after clearing the handler's queue. Code 1 with a non-empty token
 * and a non-zero exptime saves the cube id, expiry time and token to the cube-info preferences and
 * passes the token to onSuccess. Any other code forwards the body's msg as the error. A missing
 * token, a zero expiry, a body that fails to parse or a null body gives the server-error message.
 * Transport failures map an HttpResponseException to the server-error message and anything else to
 * the network-error message.
 */
package com.bytedance.bdoligame.detail.net;

import android.os.Handler;
import android.text.TextUtils;

import app.core.base.log.AppLogger;
import app.core.base.prefs.SharedPrefsWrapper;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.retrofit2.Response;

import org.json.JSONObject;

final class UpdateTokenCallback implements com.bytedance.retrofit2.Callback<String> {
    final long cubeId;
    final DetailNetUtils.ResultCallback callback;
    final Handler handler;

    UpdateTokenCallback(Handler handler, long cubeId, DetailNetUtils.ResultCallback callback) {
        this.handler = handler;
        this.cubeId = cubeId;
        this.callback = callback;
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onResponse(com.bytedance.retrofit2.Call<String> call, Response<String> response) {
        // Removes every pending runnable and message on the handler before handling the result, so
        // none of them runs afterwards.
        this.handler.removeCallbacksAndMessages(null);
        AppLogger.info(DetailNetUtils.TAG, "updateCubeToken code: " + response.code());
        if (response.body() != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) response.body());
                int code = jSONObject.optInt("code");
                if (code == 1) {
                    // If code is 1 but data is absent, optJSONObject returns null and the next
                    // line throws NullPointerException, which the catch reports as the
                    // server-error message.
                    JSONObject dataObj = jSONObject.optJSONObject("data");
                    String str = dataObj.optString("token");
                    // optLong falls back to 0 when exptime is missing or not numeric, so such a
                    // reply fails the check below.
                    long expTime = dataObj.optLong("exptime", 0L);
                    if (!TextUtils.isEmpty(str) && expTime != 0) {
                        // Id, expiry and token are written in a single edit chain ending in apply,
                        // and only then is the token handed to onSuccess.
                        new SharedPrefsWrapper(LaunchApplication.getAppContext(), ApiConstants.cubeInfoPrefsName, 1).edit().putLong(ApiConstants.cubeIdKey, this.cubeId).putLong(ApiConstants.tokenExpTimeKey, expTime).putString(ApiConstants.cubeTokenKey, str).apply();
                        this.callback.onSuccess(str);
                    } else {
                        this.callback.onError(ApiConstants.serverErrorMessage);
                    }
                } else {
                    // optString gives an empty string when msg is missing, so onError may receive
                    // "".
                    String errorMsg = jSONObject.optString("msg");
                    this.callback.onError(errorMsg);
                }
                return;
            } catch (Exception e) {
                AppLogger.error(DetailNetUtils.TAG, "updateCubeToken get body error: " + e.toString());
                // Also reached if the receiver's onSuccess throws after the token was saved.
                this.callback.onError(ApiConstants.serverErrorMessage);
                return;
            }
        }
        // A null body lands here whatever the HTTP status was.
        this.callback.onError(ApiConstants.serverErrorMessage);
    }

    @Override // com.bytedance.retrofit2.Callback
    public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable t) {
        this.handler.removeCallbacksAndMessages(null);
        AppLogger.error(DetailNetUtils.TAG, "updateCubeToken error: " + t.toString());
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            this.callback.onError(ApiConstants.serverErrorMessage);
        } else {
            this.callback.onError(ApiConstants.networkErrorMessage);
        }
    }
}
