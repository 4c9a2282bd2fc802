/*
 * Exposes two public bridge methods, app.config and config, that tell a web page which bridge
 * methods its client id may use. config answers only when the callback is a JsResponder. checkAuth
 * either fills the result at once or starts a remote fetch, and in the second case
 * AuthResultCallback sends the answer later. The fetcher passed to the base handler, a
 * ConfigFetcher by default, does the remote lookup.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeCallback;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.auth.common.BaseConfigFetcher;
import com.bytedance.sdk.bridge.auth.common.BaseConfigHandler;
import com.bytedance.sdk.bridge.js.spec.JsResponder;
import com.bytedance.sdk.bridge.js.util.JsUtils;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsbHandler extends BaseConfigHandler<String, AuthInfo> {

    public ConfigJsbHandler() {
        super(new ConfigFetcher());
    }

    public ConfigJsbHandler(BaseConfigFetcher<String, AuthInfo> fetcher) {
        super(fetcher);
    }

    /**
     * An alias that forwards to config unchanged.
     */
    @BridgeMethod(value = "app.config", privilege = "public")
    public void appConfig(@BridgeCallback ResultCallback callback, @BridgeParam("__all_params__") JSONObject jsonObject) {
        config(callback, jsonObject);
    }

    @BridgeMethod(value = "config", privilege = "public")
    public void config(@BridgeCallback ResultCallback callback, @BridgeParam("__all_params__") JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        // Callbacks that are not a JsResponder get no reply at all, since checkAuth needs the
        // responder's URL and web view.
        if (callback != null && callback instanceof JsResponder) {
            try {
                // A false return means the answer will come from AuthResultCallback, so nothing is
                // sent now.
                if (checkAuth((JsResponder) callback, jsonObject, result)) {
                    callback.onResult(BridgeResult.Companion.createSuccessResult(result, "success"));
                }
            } catch (Exception e) {
                // Any exception, including a JSONException from result.put, sends an error
                // carrying whatever fields were written so far.
                callback.onResult(BridgeResult.Companion.createErrorResult("error", result));
            }
        }
    }

    /**
     * Returns true when result is complete. Code 0 means no config applies, and code 1 means
     * allowed, with call, info and event lists when they are known.
     */
    private boolean checkAuth(JsResponder responder, JSONObject jsonObject, JSONObject result) throws Exception {
        String clientId = null;
        if(jsonObject != null){
            // client_id takes precedence and clientID is read only when client_id is absent; a
            // missing key yields an empty string.
            if(jsonObject.has("client_id")){
                clientId = jsonObject.optString("client_id");
            } else {
                clientId = jsonObject.optString("clientID");
            }
        }
        // A missing client id, a missing URL or a URL that fails to parse all answer code 0 at
        // once, without a fetch.
        if(TextUtils.isEmpty(clientId)){
            result.put("code", 0);
            return true;
        }

        String url = responder.getUrl();
        if (TextUtils.isEmpty(url)) {
            result.put("code", 0);
            return true;
        }
        String domain;
        try {
            domain = Uri.parse(url).getHost();
        }catch (Exception e){
            result.put("code", 0);
            return true;
        }
        DomainAuthChecker checker = AuthCheckerProvider.instance.getAuthChecker();
        // A checker that allows the whole URL short-circuits to code 1 without lists;
        // DomainAuthChecker's own isUrlAllowed always returns false.
        if (checker != null && checker.isUrlAllowed(url)) {
            result.put("code", 1);
            return true;
        } else if (!JsUtils.isValidUrl(url) || configFetcher == null) {
            result.put("code", 0);
            return true;
        }
        Map<String, String> queries = new HashMap<>(2);
        queries.put("partner_domain", domain);
        queries.put("client_id", clientId);
        // A non-null return is used right away; on null this method returns false and the reply is
        // left to AuthResultCallback.
        AuthInfo info = configFetcher.requestConfig(url, queries, new AuthResultCallback(responder));
        // This branch and the final return both give false when info is null, whether or not the
        // responder has a web view.
        if (info == null && responder.getWebView() != null) {
            return false;
        }
        if (info != null) {
            result.put("call", info.callList);
            result.put("info", info.infoList);
            result.put("event", info.eventList);

            result.put("code", 1);
            return true;
        }
        return false;
    }

    /**
     * Turns a fetch result into a bridge reply. Null becomes an error with an empty object;
     * otherwise the reply is a success with call, info, event and code 1, matching the immediate
     * path in checkAuth.
     */
    private static class AuthResultCallback extends BaseConfigFetcher.FetchCallback<String, AuthInfo> {
        private ResultCallback bridgeCallback;

        public AuthResultCallback(ResultCallback bridgeCallback) {
            this.bridgeCallback = bridgeCallback;
        }

        @Override
        public void onConfigResult(AuthInfo authInfo) {
            // The base class handling runs before the bridge reply is sent.
            super.onConfigResult(authInfo);
            if (bridgeCallback != null) {
                if (authInfo == null) {
                    bridgeCallback.onResult(BridgeResult.Companion.createErrorResult("error", new JSONObject()));
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("call", authInfo.callList);
                        result.put("info", authInfo.infoList);
                        result.put("event", authInfo.eventList);
                        result.put("code", 1);
                    } catch (JSONException ignored) {
                    }
                    bridgeCallback.onResult(BridgeResult.Companion.createSuccessResult(result, "success"));
                }
            }
        }
    }
}
