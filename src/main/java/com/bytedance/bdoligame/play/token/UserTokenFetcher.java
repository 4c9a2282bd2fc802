/*
 * Requests a user token for a package name with a GET to the token path, passing package_name as
 * the only query parameter. A main-looper handler posts a canceller five seconds out, and the
 * callback object removes it once the call completes. The caller's callback is held weakly, so the
 * request does not keep it alive.
 */
package com.bytedance.bdoligame.play.token;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.base.log.AppLogger;

public class UserTokenFetcher {

    public static void fetchUserToken(String packageName, Callback callback) {
        // Both arguments are required; if either is null, nothing is sent and the callback is
        // never invoked.
        if (packageName == null || callback == null) {
            AppLogger.error("getUserToken", "param is null");
            return;
        }

        // If the caller is collected while the request is in flight, its result is simply dropped.
        WeakReference callbackRef = new WeakReference(callback);
        Map<String, String> queryMap = new LinkedHashMap<>();
        queryMap.put("package_name", packageName);

        Call<String> getCall =
                RetrofitUtils.createService(TokenConstants.baseUrl, INetworkApi.class).doGet(true, -1, TokenConstants.tokenPath,
                        queryMap, null, null);

        // cancel the request if no response arrives within 5 seconds
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RequestCanceller(getCall), 5000);
        // The timeout is posted before enqueueing, so it is already in place when the callback
        // removes it, even for a call that completes immediately.
        getCall.enqueue(new UserTokenCallback(handler, callbackRef));
    }


    public interface Callback {
        void onSuccess(String userToken);

        void onError();
    }

}
