/*
 * Handles the outcome of the token request. On any response or failure, it first clears the
 * pending timeout on the handler. It then reports a token or an error to the caller's callback, if
 * that callback is still reachable through the weak reference. A response counts as success only
 * with a non-null body and status 200; the body is parsed as JSON and its x_token field is passed
 * on.
 */
package com.bytedance.bdoligame.play.token;

import android.os.Handler;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.core.base.log.AppLogger;

final class UserTokenCallback implements Callback<String> {

    final Handler handler;

    final WeakReference callbackRef;

    UserTokenCallback(Handler handler, WeakReference callbackRef) {
        this.handler = handler;
        this.callbackRef = callbackRef;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Drops the queued canceller so the timeout cannot cancel a call that has already
        // finished.
        handler.removeCallbacksAndMessages(null);
        // May be null if the caller has been garbage-collected, so every branch checks it before
        // calling.
        UserTokenFetcher.Callback callback = (UserTokenFetcher.Callback) callbackRef.get();
        if (response.body() != null && response.code() == TokenConstants.successCode) {
            try {
                JSONObject content = new JSONObject(response.body());
                // A missing x_token does not throw here; optString returns a default, and
                // onSuccess still runs with it.
                String token = content.optString("x_token");
                if (callback != null) {
                    callback.onSuccess(token);
                }
            } catch (Exception e) {
                AppLogger.error("getUserToken error", e.toString());
                if (callback != null) {
                    callback.onError();
                }
            }
        } else {
            AppLogger.error("getUserToken error", "error code: " + response.code());
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Clears the timeout here too, so the canceller never outlives a failed call.
        handler.removeCallbacksAndMessages(null);
        AppLogger.error("getUserToken error", "error message: " + t.toString());
        UserTokenFetcher.Callback callback = (UserTokenFetcher.Callback) callbackRef.get();
        if (callback != null) {
            callback.onError();
        }
    }
}
