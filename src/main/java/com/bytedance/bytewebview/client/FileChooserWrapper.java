/*
 * Exposes the platform file chooser parameters through the library's file chooser handler type,
 * keeping the relay alongside them.
 */
package com.bytedance.bytewebview.client;

import android.webkit.WebChromeClient;

import com.bytedance.bytewebview.WebChromeCallback;

/**
 * wrapper class of {@linkplain WebChromeClient.FileChooserParams}
 */
class FileChooserWrapper extends WebChromeCallback.FileChooserHandler {

    final ChromeEventRelay settings;
    final WebChromeClient.FileChooserParams params;

    FileChooserWrapper(
            ChromeEventRelay settings, WebChromeClient.FileChooserParams params) {
        super();
        this.settings = settings;
        this.params = params;
    }

    @Override
    public String[] getAcceptTypes() {
        // Returns the platform array as is; params must be non-null, as it is read without a
        // check.
        return params.getAcceptTypes();
    }

}
