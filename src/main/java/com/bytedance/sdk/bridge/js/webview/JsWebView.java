/*
 * Narrows the web view to the two calls the bridge needs: the page url and a script runner.
 */
package com.bytedance.sdk.bridge.js.webview;

import android.webkit.ValueCallback;

/**
 * The page side of the bridge: where the page is and how a script is run in it.
 */
public interface JsWebView {
    String getUrl();

    /**
     * The script's result arrives later through the ValueCallback as a string.
     */
    void evaluateJavascript(String script, ValueCallback<String> callback);
}
