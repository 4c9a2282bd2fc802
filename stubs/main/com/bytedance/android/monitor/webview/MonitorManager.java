// Stand-in for the WebView monitor SDK: there is no monitor server here, so the page events it
// would report (URL loaded, page started, progress) go to the log.
package com.bytedance.android.monitor.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

public class MonitorManager {
    private static final String TAG = "WebViewMonitor";
    private static final MonitorManager instance = new MonitorManager();

    public static MonitorManager getInstance() {
        return instance;
    }

    public void onLoadUrl(WebView webView, String url) {
        Log.d(TAG, "load " + url);
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Log.d(TAG, "page started " + url);
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        Log.d(TAG, "progress " + newProgress + " " + webView.getUrl());
    }
}
