/*
 * Pairs a ChromeEventRelay with the platform custom view callback and exposes the pair as the
 * library's fullscreen callback; the constructor only stores both references.
 */
package com.bytedance.bytewebview.client;

import android.webkit.WebChromeClient;

import com.bytedance.bytewebview.WebChromeCallback;

/**
 * 自定义view
 */
class CustomViewCallbackProxy implements WebChromeCallback.FullscreenCallback {

    final ChromeEventRelay settings;
    final WebChromeClient.CustomViewCallback callback;

    CustomViewCallbackProxy(
            ChromeEventRelay settings, WebChromeClient.CustomViewCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

}
