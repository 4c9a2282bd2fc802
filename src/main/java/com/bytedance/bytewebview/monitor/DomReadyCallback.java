/*
 * Receives the value of the dom-ready script that WebViewDelegate injects and turns it into a
 * finish report for that delegate's page.
 */
package com.bytedance.bytewebview.monitor;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.config.ByteWebConfig;

class DomReadyCallback implements ValueCallback<String> {
    final WebView view;
    final WebViewDelegate monitor;

    DomReadyCallback(WebViewDelegate monitor, WebView view) {
        this.monitor = monitor;
        this.view = view;
    }

    @Override
    public final void onReceiveValue(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            long domReady = jsonObject.getLong("dom_ready");
            if (ByteWebConfig.getInstance().isDebug()) {
                ByteWebLog.i("bw_WebViewMonitor", "injectJsToTestPageFinish, domReady = " + domReady);
            }
            if (domReady <= 0) {
                this.monitor.metrics.errorCode = -4;
                this.monitor.metrics.mainFrameError = true;
            }

            monitor.reportPageFinish(view, true);
        } catch (JSONException e) {
            ByteWebLog.e("bw_WebViewMonitor", "injectJsToTestPageFinish, e = " + e);
        }
    }
}
