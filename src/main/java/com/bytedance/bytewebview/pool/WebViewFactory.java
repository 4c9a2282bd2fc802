/*
 * Builds a WebView; the flag is true for idle-time preloads and false when obtain builds on
 * demand.
 */
package com.bytedance.bytewebview.pool;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewFactory {
    WebView create(Context context, boolean z);
}
