/*
 * Empty package-private interface that the WebView container implements.
 */
package com.bytedance.bytewebview;

interface WebViewHook {
}
