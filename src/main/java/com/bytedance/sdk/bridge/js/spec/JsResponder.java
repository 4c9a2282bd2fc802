/*
 * Carries a call's origin from handleUrl to the bridge method, as its BridgeContext, and back.
 * onResult builds the answer script from the callback id and the result's JSON. It wraps the live
 * WebView in a JsWebView adapter and posts a JsCallTask that evaluates the script on the main
 * thread. getActivity walks the WebView's context chain to its activity.
 */
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.js.dispatch.JsCallTask;
import com.bytedance.sdk.bridge.js.webview.JsWebView;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * One bridge call from a page: the WebView it came from, the page's URL when it was made and the
 * page's callback id. The result goes back to the page as
 * JsBridge.onResult(callbackId, {"code", "msg", "data"}); a call without a callback id gets no
 * answer.
 */
public class JsResponder implements BridgeContext {

    /**
     * Posting keeps evaluateJavascript on the main thread, whichever thread the method answers
     * from.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Weak, so a pending call does not keep a destroyed page alive; once the WebView is collected,
     * answers are dropped and getActivity returns null.
     */
    private final WeakReference<WebView> webViewRef;
    private final String callbackId;
    private final String url;

    public JsResponder(WebView webView, String callbackId, String url) {
        this.webViewRef = new WeakReference<>(webView);
        this.callbackId = callbackId;
        this.url = url;
    }

    public WebView getWebView() {
        return webViewRef.get();
    }

    /**
     * The object the call is for when there is no WebView: the page's activity.
     */
    public Object getTarget() {
        return getActivity();
    }

    public String getUrl() {
        return url;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Activity getActivity() {
        WebView webView = getWebView();
        Context context = webView != null ? webView.getContext() : null;
        // Unwraps context wrappers until an Activity appears; a base context that is not a wrapper
        // ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onResult(BridgeResult result) {
        final WebView webView = getWebView();
        if (webView == null || callbackId == null || callbackId.isEmpty()) {
            return;
        }
        // quote escapes the id into a JS string literal; the leading check turns the call into a
        // no-op on a page that has not defined JsBridge.
        String script = "window.JsBridge && JsBridge.onResult(" + JSONObject.quote(callbackId) + ", "
                + result.toJSON() + ")";
        // An adapter so JsCallTask can run the script through the JsWebView interface; it reads
        // the WebView's current URL, not the one captured for the call.
        JsWebView page = new JsWebView() {
            @Override
            public String getUrl() {
                return webView.getUrl();
            }

            @Override
            public void evaluateJavascript(String js, ValueCallback<String> callback) {
                webView.evaluateJavascript(js, callback);
            }
        };
        MAIN.post(new JsCallTask(page, script, new ResponseCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Only logs; the page's reply is not used.
                BridgeLogger.INSTANCE.logDebug("JsResponder", "callback " + callbackId + " answered " + code);
            }
        }));
    }
}
