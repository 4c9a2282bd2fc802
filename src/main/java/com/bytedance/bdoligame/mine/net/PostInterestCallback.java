/*
 * Turns the interest-upload reply into a single ResultCallback call and disarms the ten-second
 * cancel timer. When the HTTP code is the success code, the body is parsed as Response2, and a
 * server status of zero means success, reported with a null result. Every other outcome maps to
 * onError with a code and a fallback message. In onFailure, an HttpResponseException with status
 * 201 also counts as success.
 */
package com.bytedance.bdoligame.mine.net;

import android.os.Handler;

import com.bytedance.bdoligame.common.response.Response2;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.net.MineNetUtils.ResultCallback;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import f.d.g.c.a_2;
import com.google.gson.Gson;

final class PostInterestCallback implements Callback<String> {
    /**
     * Handler that holds this call's CallCanceler; it is cleared first in both outcomes, so the
     * delayed cancel does not run after a reply has been handled.
     */
    final Handler handler;
    final ResultCallback listener;

    PostInterestCallback(Handler handler, ResultCallback callback) {
        this.handler = handler;
        this.listener = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> raw) {
        handler.removeCallbacksAndMessages(null);
        // Only ApiConstants.successCode is parsed; any other HTTP code goes to onError with the
        // raw body as the message.
        if (raw.code() == ApiConstants.successCode) {
            try {
                // A body that parses to null takes the branch below. A missing baseResp throws a
                // NullPointerException at the status check, and that lands in the catch with code
                // 0.
                Response2 postResponse = new Gson().fromJson(raw.body(), Response2.class);
                if (postResponse != null && postResponse.baseResp.statusCode == 0) {
                    listener.onSuccess(null);
                } else if (postResponse == null) {
                    a_2.b("MineNetUtils", "postUserInterestResult error: postResponse is null");
                    listener.onError(0, "", ApiConstants.serverBusyMessage);
                } else {
                    a_2.b("MineNetUtils", "postUserInterestResult error: code is " + postResponse.baseResp.statusCode + ", message: " + postResponse.baseResp.statusMessage);
                    // The server's status message is passed both as the raw message and as the
                    // display message.
                    listener.onError(postResponse.baseResp.statusCode, postResponse.baseResp.statusMessage, postResponse.baseResp.statusMessage);
                }
            } catch (Exception e) {
                listener.onError(0, "", ApiConstants.serverBusyMessage);
                a_2.b("MineNetUtils", "postUserInterestResult error: " + e.toString());
            }
        } else {
            a_2.b("MineNetUtils", "postUserInterestResult code: " + raw.code());
            listener.onError(raw.code(), raw.body(), ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        a_2.b("MineNetUtils", "postUserInterestResult error: " + throwable.toString());
        handler.removeCallbacksAndMessages(null);

        // A 201 that arrives as an HttpResponseException counts as success, so the listener gets
        // onSuccess(null), the same as for status 0.
        if (throwable instanceof HttpResponseException && ((HttpResponseException) throwable).getStatusCode() == 201) {
            listener.onSuccess(null);
            return;
        }

        // Other HTTP errors keep their status code and get the server-busy message; any other
        // throwable reports code 0 with the network-error message.
        if (throwable instanceof HttpResponseException) {
            listener.onError(((HttpResponseException) throwable).getStatusCode(), throwable.getMessage(), ApiConstants.serverBusyMessage);
        } else {
            listener.onError(0, throwable.getMessage(), ApiConstants.networkErrorMessage);
        }
        a_2.b("MineNetUtils", "postUserInterestResult onFailure:" + throwable.toString());
    }
}
