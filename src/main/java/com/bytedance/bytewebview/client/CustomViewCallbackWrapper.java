/*
 * Holds a ChromeEventRelay together with the platform custom view callback under the library's
 * fullscreen callback type; the constructor only stores the two references.
 */
package com.bytedance.bytewebview.client;

import android.webkit.WebChromeClient;

import com.bytedance.bytewebview.WebChromeCallback;

/**
 * wrapper class of custom view callback
 */
class CustomViewCallbackWrapper implements WebChromeCallback.FullscreenCallback {

    final ChromeEventRelay settings;
    final WebChromeClient.CustomViewCallback callback;

    CustomViewCallbackWrapper(
            ChromeEventRelay settings, WebChromeClient.CustomViewCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

}
