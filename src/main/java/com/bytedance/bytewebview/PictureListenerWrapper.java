/*
 * Adapts the platform picture listener to the library's own picture callback by handing on each
 * new picture as it arrives.
 */
package com.bytedance.bytewebview;

import android.graphics.Picture;

/**
 * picture listener
 */
class PictureListenerWrapper implements android.webkit.WebView.PictureListener {

    final WebView webView;
    final WebView.WebViewPictureCallback listener;

    PictureListenerWrapper(WebView webView, WebView.WebViewPictureCallback callback) {
        this.webView = webView;
        this.listener = callback;
    }

    @Override
    public void onNewPicture(android.webkit.WebView view, Picture picture) {
        // Passes the platform view it received, not the stored library webView.
        listener.onNewPicture(view, picture);
    }

}
