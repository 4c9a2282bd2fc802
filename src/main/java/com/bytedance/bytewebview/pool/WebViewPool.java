/*
 * Wraps a single supplier behind synchronized methods, so obtain and recycle never run at once.
 * The first obtain builds the supplier from the application context, so the caller's Activity is
 * not kept. It registers the default factory under one name with a count of 1, and every later
 * call uses that name.
 */
package com.bytedance.bytewebview.pool;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebViews the SDK's containers use: one pool, filled on first use with WebViews made while
 * the main thread is idle, one kept ready.
 */
public class WebViewPool {

    private static final String NAME = "default";

    private static final WebViewPool instance = new WebViewPool();

    private WebViewSupplier supplier;

    public static WebViewPool getInstance() {
        return instance;
    }

    private WebViewPool() {
    }

    public synchronized WebView obtain(Context context) {
        if (supplier == null) {
            supplier = new MultiWebViewSupplier(context.getApplicationContext())
                    .registerFactory(NAME, new DefaultWebViewSupplier(), 1);
        }
        return supplier.obtain(context, NAME);
    }

    /**
     * The WebView is stopped and blanked; it is not used again.
     */
    public synchronized void recycle(WebView webView) {
        // A recycle that comes before any obtain is ignored, since there is no supplier yet.
        if (supplier != null) {
            supplier.recycle(NAME, webView);
        }
    }
}
