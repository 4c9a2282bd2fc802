package com.bytedance.bdoligame.play.token;

import android.os.Handler;

import com.bytedance.retrofit2.G;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e_2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.core.base.log.AppLogger;

final class UserTokenCallback implements e_2<String> {

    final Handler handler;

    final WeakReference callbackRef;

    UserTokenCallback(Handler handler, WeakReference callbackRef) {
        this.handler = handler;
        this.callbackRef = callbackRef;
    }

    /**
     * Every outcome first clears the handler so the pending cancel cannot fire after a result has
     * arrived.
     */
    @Override
    public void a(b_2<String> call, G<String> response) {
        handler.removeCallbacksAndMessages(null);
        // The callback is held weakly, so it may already be collected; every branch checks for
        // null before calling it.
        UserTokenFetcher.Callback callback = (UserTokenFetcher.Callback) callbackRef.get();
        // Success needs both a non-null body and status 200; anything else is reported as an error
        // with the status code.
        if (response.a() != null && response.e().e() == TokenConstants.successCode) {
            try {
                JSONObject content = new JSONObject(response.a());
                // optString yields an empty string rather than null when "x_token" is absent, so
                // onSuccess can receive an empty token.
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
            AppLogger.error("getUserToken error", "error code: " + response.e().e());
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Failure path, which also covers the cancellation triggered by RequestCanceller.
     */
    @Override
    public void a(b_2<String> call, Throwable t) {
        handler.removeCallbacksAndMessages(null);
        AppLogger.error("getUserToken error", "error message: " + t.toString());
        UserTokenFetcher.Callback callback = (UserTokenFetcher.Callback) callbackRef.get();
        if (callback != null) {
            callback.onError();
        }
    }
}
