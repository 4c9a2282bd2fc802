package com.bytedance.bdoligame.mine.net;

import android.os.Handler;

import com.bytedance.bdoligame.common.response.Response2;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.net.MineNetUtils.ResultCallback;
import com.bytedance.frameworks.baselib.network.c.b.c_2;
import com.bytedance.retrofit2.G;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e_2;

import f.d.g.c.a_2;
import f.f.a.q;

/**
 * Handles the interest upload result. The handler holds only the pending timeout task, so every
 * outcome clears it first.
 */
final class PostInterestCallback implements e_2<String> {
    final Handler handler;
    final ResultCallback listener;

    PostInterestCallback(Handler handler, ResultCallback callback) {
        this.handler = handler;
        this.listener = callback;
    }

    @Override
    public void a(b_2<String> call, G<String> raw) {
        // Removing the pending cancel task stops a finished call from being cancelled later by the
        // timeout.
        handler.removeCallbacksAndMessages(null);
        // The success check compares against ApiConstants.successCode here, not a literal 200.
        if (raw.e().e() == ApiConstants.successCode) {
            try {
                Response2 postResponse = new q().a(raw.a(), Response2.class);
                if (postResponse != null && postResponse.baseResp.statusCode == 0) {
                    listener.onSuccess(null);
                } else if (postResponse == null) {
                    a_2.b("MineNetUtils", "postUserInterestResult error: postResponse is null");
                    listener.onError(0, "", ApiConstants.serverBusyMessage);
                } else {
                    a_2.b("MineNetUtils", "postUserInterestResult error: code is " + postResponse.baseResp.statusCode + ", message: " + postResponse.baseResp.statusMessage);
                    // The server message is passed both as the message and as the text shown to
                    // the user.
                    listener.onError(postResponse.baseResp.statusCode, postResponse.baseResp.statusMessage, postResponse.baseResp.statusMessage);
                }
            } catch (Exception e) {
                listener.onError(0, "", ApiConstants.serverBusyMessage);
                a_2.b("MineNetUtils", "postUserInterestResult error: " + e.toString());
            }
        } else {
            a_2.b("MineNetUtils", "postUserInterestResult code: " + raw.e().e());
            listener.onError(raw.e().e(), raw.a(), ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {
        a_2.b("MineNetUtils", "postUserInterestResult error: " + throwable.toString());
        handler.removeCallbacksAndMessages(null);

        // A status exception carrying 201 is treated as a successful upload.
        if (throwable instanceof c_2 && ((c_2) throwable).getStatusCode() == 201) {
            listener.onSuccess(null);
            return;
        }

        if (throwable instanceof c_2) {
            listener.onError(((c_2) throwable).getStatusCode(), throwable.getMessage(), ApiConstants.serverBusyMessage);
        } else {
            listener.onError(0, throwable.getMessage(), ApiConstants.networkErrorMessage);
        }
        a_2.b("MineNetUtils", "postUserInterestResult onFailure:" + throwable.toString());
    }
}
