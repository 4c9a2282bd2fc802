/*
 * handleUrl parses a call on the caller's thread and answers malformed calls at once through a
 * JsResponder. Well-formed calls go to the main looper as a JsCallTask, together with the page's
 * lifecycle. Method lookup and the privilege check are exposed as static helpers that go through
 * BridgeManager and BridgeEngine.
 */
package com.bytedance.sdk.bridge.js;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.MethodInfo;
import com.bytedance.sdk.bridge.PrivilegeChecker;
import com.bytedance.sdk.bridge.js.spec.JsResponder;
import com.bytedance.sdk.bridge.js.spec.ResponseCallback;
import com.bytedance.sdk.bridge.js.webview.JsWebView;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.MethodSubscription;

import androidx.lifecycle.Lifecycle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the bridge calls a page makes and runs them on the main thread. A page calls a method by
 * navigating to jsbridge://call?func=NAME&params=JSON&callback_id=ID; the WebView client hands
 * such URLs here instead of loading them.
 */
public final class JsBridgeDispatcher {

    public static final String TAG = "JsBridgeDispatcher";

    public static final String SCHEME = "jsbridge";

    public static final JsBridgeDispatcher instance = new JsBridgeDispatcher();

    /**
     * A shared main-thread handler, so queued calls run on the UI thread in posting order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JsBridgeDispatcher() {
    }

    public static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    /**
     * Reads the call from the URL and queues it with the page's URL at this moment, which is what
     * the privilege check looks at.
     */
    public static void handleUrl(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String func = uri.getQueryParameter("func");
        String callbackId = uri.getQueryParameter("callback_id");
        String rawParams = uri.getQueryParameter("params");
        // The URL is captured now, so a page that navigates before the task runs is still checked
        // against the page that made the call.
        JsResponder responder = new JsResponder(webView, callbackId, webView.getUrl());
        // A missing or empty func is answered as an unknown method.
        if (TextUtils.isEmpty(func)) {
            BridgeLogger.INSTANCE.logError(TAG, "bridge url without func: " + url);
            responder.onResult(BridgeResult.Companion.createMethodNotFoundResult());
            return;
        }
        JSONObject params;
        try {
            // Absent or empty params become an empty object; anything that is not a JSON object,
            // such as an array, is answered as a params error.
            params = TextUtils.isEmpty(rawParams) ? new JSONObject() : new JSONObject(rawParams);
        } catch (JSONException e) {
            responder.onResult(BridgeResult.Companion.createParamsErrorResult("params is not a JSON object"));
            return;
        }
        BridgeLogger.INSTANCE.logDebug(TAG, "call " + func + " from " + responder.getUrl());
        Lifecycle lifecycle = BridgeEngine.getLifecycle(webView);
        // The timestamp is taken when the call arrives, before the task waits in the queue.
        MAIN.post(new JsCallTask(func, responder, lifecycle, params, System.currentTimeMillis()));
    }

    /**
     * Looks up by name and lifecycle only; target plays no part in the choice.
     */
    public static MethodSubscription findMethodSubscription(String bridgeName, Object target, Lifecycle lifecycle) {
        return BridgeManager.findSubscription(bridgeName, lifecycle);
    }

    /**
     * Public methods may be called from any page; the others only when the privilege checker
     * allows them for the calling page's URL.
     */
    public static boolean checkBridgePrivilege(JsResponder callback, MethodInfo methodInfo) {
        if ("public".equals(methodInfo.getPrivilege())) {
            return true;
        }
        PrivilegeChecker<String> checker = BridgeEngine.getPrivilegeChecker();
        // Without a checker or a known page URL, non-public methods are refused.
        if (checker == null || callback.getUrl() == null) {
            return false;
        }
        return checker.checkPrivilege(callback.getUrl(), methodInfo);
    }

    /**
     * Runs a script in the page; the callback gets code 0 with the script's value.
     */
    public void dispatch(JsWebView bridge, String script, final ResponseCallback callback) {
        // The callback always gets code 0, whatever value the script returns.
        bridge.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(0, value);
            }
        });
    }
}
