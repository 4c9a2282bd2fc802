/*
 * Parses the share-info reply into a ShareResponse and reports it through ResultCallback, dropping
 * the result if the weak listener has been cleared. A server status of zero means success. A
 * non-zero status, a parse exception or a null body becomes onError with the server-busy message.
 * Network failures map to the HTTP status for an HttpResponseException, and to -1 with the
 * network-error message otherwise.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;
import com.bytedance.bdoligame.mine.net.MineNetUtils.ResultCallback;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import f.d.g.c.a_2;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Handles the share-info fetch. The listener is read through a weak reference and also held
 * strongly, as the interest-info fetch does, so a collection before the answer doesn't drop it.
 */
final class ShareInfoCallback implements Callback<String> {
    /**
     * Weak handle that the listener is read through in both outcomes.
     */
    final WeakReference ref;
    /**
     * Strong copy that is never read in this class; it only keeps the listener reachable.
     */
    final ResultCallback listener;

    ShareInfoCallback(WeakReference reference, ResultCallback callback) {
        this.ref = reference;
        this.listener = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> raw) {
        ResultCallback callback = (ResultCallback) ref.get();
        // A cleared reference ends handling without any listener call.
        if (callback == null) return;

        // The HTTP code is not checked; any non-null body is parsed.
        if (raw.body() != null) {
            try {
                // A body that parses to null, or one without baseResp, throws at the status check
                // and is caught below with code 0 and the exception text.
                ShareResponse response = new Gson().fromJson(raw.body(), ShareResponse.class);
                if (response.baseResp.statusCode == 0) {
                    a_2.c("MineNetUtils", "fetchUserInterestInfo success");
                    callback.onSuccess(response);
                } else {
                    a_2.b("MineNetUtils", "fetchUserInterestInfo error, status code:: " + response.baseResp.statusCode);
                    callback.onError(response.baseResp.statusCode, response.baseResp.statusMessage, ApiConstants.serverBusyMessage);
                }
            } catch (Exception e) {
                a_2.b("MineNetUtils", "getUserShareInfo Exception: " + e.toString());
                callback.onError(0, e.toString(), ApiConstants.serverBusyMessage);
            }
        } else {
            a_2.b("MineNetUtils", "getUserShareInfo error: response.body() is null");
            // Passes the HTTP status as the code and null as the raw message.
            callback.onError(raw.code(), null, ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        a_2.b("MineNetUtils", "getUserShareInfo error: " + throwable.toString());
        ResultCallback callback = (ResultCallback) ref.get();
        if (callback == null) return;

        if (throwable instanceof HttpResponseException) {
            callback.onError(((HttpResponseException) throwable).getStatusCode(), throwable.getMessage(), ApiConstants.serverBusyMessage);
        } else {
            // Uses -1 here, where the interest fetch uses 0, for a failure with no HTTP status.
            callback.onError(-1, throwable.getMessage(), ApiConstants.networkErrorMessage);
        }
    }
}
