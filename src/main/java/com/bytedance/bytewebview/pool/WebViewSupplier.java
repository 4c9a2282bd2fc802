/*
 * Registers named factories with a pool size and obtains or recycles WebViews by name;
 * registerFactory returns a supplier for chaining.
 */
package com.bytedance.bytewebview.pool;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewSupplier {
    WebViewSupplier registerFactory(String str, WebViewFactory webViewFactory, int i);
    WebView obtain(Context context, String str);
    void recycle(String str, WebView webView);
}
