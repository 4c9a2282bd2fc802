/*
 * Adapts the platform find listener to the library's own find result callback by passing each
 * result, active match index, match count and done flag, on unchanged.
 */
package com.bytedance.bytewebview;

/**
 * find result listener
 */
class FindListenerWrapper implements android.webkit.WebView.FindListener {

    final WebView webView;
    final WebView.FindResultCallback listener;

    FindListenerWrapper(WebView webView, WebView.FindResultCallback callback) {
        this.webView = webView;
        this.listener = callback;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // The callback given to the constructor must be non-null, since it is called here without
        // a check.
        listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }

}
