/*
 * Parses the interest-profile reply and, on success, delivers its data and copies cubeId and one
 * more flag into UserSession. The listener is read through a weak reference, and a cleared
 * reference skips all handling, including the session update. A non-zero status, null data, a
 * parse error or a null body maps to onError with the server-busy message. Network failures use
 * the HTTP status, or 0 with the network-error message.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.model.ProfileResponse;
import com.bytedance.bdoligame.mine.session.UserSession;
import com.bytedance.bdoligame.mine.net.MineNetUtils.ResultCallback;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import f.d.g.c.a_2;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

final class UserInterestCallback implements Callback<String> {
    /**
     * Read in every outcome; when it returns null, the reply is ignored.
     */
    final WeakReference ref;
    /**
     * Strong copy; onFailure reports through it once the weak reference is confirmed to be set,
     * and both refer to the same listener.
     */
    final ResultCallback listener;


    UserInterestCallback(WeakReference reference, ResultCallback callback) {
        this.ref = reference;
        this.listener = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> raw) {
        ResultCallback callback = (ResultCallback) ref.get();
        if (raw.body() != null) {
            if (callback == null) return;
            try {
                ProfileResponse profileResponse = new Gson().fromJson(raw.body(), ProfileResponse.class);
                // A non-zero server status ends handling here, even if data is present.
                if (profileResponse.baseResp.statusCode != 0) {
                    a_2.b("MineNetUtils", "fetchUserInterestInfo error, status code: " + profileResponse.baseResp.statusCode);
                    callback.onError(profileResponse.baseResp.statusCode, profileResponse.baseResp.statusMessage, ApiConstants.serverBusyMessage);
                    return;
                }
                if (profileResponse.data != null) {
                    // The weak listener is notified before the session is updated, so it cannot
                    // read the new cube id or Smartisan flag from the session yet.
                    callback.onSuccess(profileResponse.data);
                    // Runs only if onSuccess returns normally; if the listener throws, the catch
                    // below also calls onError after onSuccess, and the session is not updated.
                    UserSession.Companion.setCubeId(profileResponse.data.cubeId);
                    UserSession.Companion.setInSmartisan2000(profileResponse.data.inSmartisan2000);
                } else {
                    a_2.b("MineNetUtils", "fetchUserInterestInfo error: data is null: " + raw.body());
                    // For null data the code passed is the HTTP status, not the server status.
                    callback.onError(raw.code(), profileResponse.baseResp.statusMessage, ApiConstants.serverBusyMessage);
                }
            } catch (Exception e) {
                // Parse failures, including a null parsed object or a missing baseResp, report
                // code 0 with an empty message.
                callback.onError(0, "", ApiConstants.serverBusyMessage);
                a_2.b("MineNetUtils", "fetchUserInterestInfo Exception: " + e.toString());
            }
        } else {
            if (callback == null) return;
            a_2.b("MineNetUtils", "fetchUserInterestInfo error: response.body() is null");
            callback.onError(raw.code(), null, ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        a_2.b("MineNetUtils", "fetchUserInterestInfo error: " + throwable.toString());
        ResultCallback callback = (ResultCallback) ref.get();
        if (callback == null) return;

        if (throwable instanceof HttpResponseException) {
            listener.onError(((HttpResponseException) throwable).getStatusCode(), throwable.getMessage(), ApiConstants.serverBusyMessage);
        } else {
            listener.onError(0, throwable.getMessage(), ApiConstants.networkErrorMessage);
        }
    }
}
