package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.mine.model.ProfileResponse;
import com.bytedance.bdoligame.mine.session.UserSession;
import com.bytedance.bdoligame.mine.net.MineNetUtils.ResultCallback;
import com.bytedance.frameworks.baselib.network.c.b.c_2;
import com.bytedance.retrofit2.G;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e_2;

import f.d.g.c.a_2;
import f.f.a.q;

import java.lang.ref.WeakReference;

/**
 * Handles the interest-info fetch. The first callback is held weakly, so the result is dropped if
 * that listener has been collected, while the same listener is also held strongly.
 */
final class UserInterestCallback implements e_2<String> {
    final WeakReference ref;
    final ResultCallback listener;


    UserInterestCallback(WeakReference reference, ResultCallback callback) {
        this.ref = reference;
        this.listener = callback;
    }

    @Override
    public void a(b_2<String> call, G<String> raw) {
        // The weak reference is read once per response, so a listener collected after this point
        // still receives the result.
        ResultCallback callback = (ResultCallback) ref.get();
        if (raw.a() != null) {
            if (callback == null) return;
            try {
                ProfileResponse profileResponse = new q().a(raw.a(), ProfileResponse.class);
                // A non-zero status code in the body is treated as failure even when the transport
                // succeeded.
                if (profileResponse.baseResp.statusCode != 0) {
                    a_2.b("MineNetUtils", "fetchUserInterestInfo error, status code: " + profileResponse.baseResp.statusCode);
                    callback.onError(profileResponse.baseResp.statusCode, profileResponse.baseResp.statusMessage, ApiConstants.serverBusyMessage);
                    return;
                }
                if (profileResponse.data != null) {
                    // The weak listener is notified before the session is updated, so it cannot
                    // read the new cube id or interest info from the session yet.
                    callback.onSuccess(profileResponse.data);
                    UserSession.Companion.setCubeId(profileResponse.data.cubeId);
                    UserSession.Companion.setInterestInfo(profileResponse.data.interestInfo);
                    // The strong reference receives the data a second time; when both references
                    // point to the same listener, it is notified twice.
                    listener.onSuccess(profileResponse.data);
                } else {
                    a_2.b("MineNetUtils", "fetchUserInterestInfo error: data is null: " + raw.a());
                    callback.onError(raw.e().e(), profileResponse.baseResp.statusMessage, ApiConstants.serverBusyMessage);
                }
            } catch (Exception e) {
                callback.onError(0, "", ApiConstants.serverBusyMessage);
                a_2.b("MineNetUtils", "fetchUserInterestInfo Exception: " + e.toString());
            }
        } else {
            if (callback == null) return;
            a_2.b("MineNetUtils", "fetchUserInterestInfo error: response.body() is null");
            callback.onError(raw.e().e(), null, ApiConstants.serverBusyMessage);
        }
    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {
        a_2.b("MineNetUtils", "fetchUserInterestInfo error: " + throwable.toString());
        ResultCallback callback = (ResultCallback) ref.get();
        // Even though the weak listener is checked here, errors are delivered through the strong
        // listener.
        if (callback == null) return;

        if (throwable instanceof c_2) {
            listener.onError(((c_2) throwable).getStatusCode(), throwable.getMessage(), ApiConstants.serverBusyMessage);
        } else {
            listener.onError(0, throwable.getMessage(), ApiConstants.networkErrorMessage);
        }
    }
}
