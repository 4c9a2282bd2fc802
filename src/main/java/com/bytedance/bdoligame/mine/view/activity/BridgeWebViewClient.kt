/*
 * Shows and hides the owning WebViewActivity's progress bar as pages start and finish loading, and
 * passes bridge URLs to the JS bridge dispatcher instead of letting the web view load them.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.graphics.Bitmap
import android.view.View
import com.bytedance.bytewebview.WebView
import com.bytedance.bytewebview.WebViewClientBase
import com.bytedance.sdk.bridge.js.JsBridgeDispatcher

class BridgeWebViewClient(private val owner: WebViewActivity) : WebViewClientBase() {
    public override fun onPageStarted2(
        webView: WebView?,
        str: String?,
        bitmap: Bitmap?
    ) {
        // The null check skips the change when the owner has no progress bar.
        owner.progressbar?.visibility = View.VISIBLE
    }

    public override fun onPageFinished2(webView: WebView?, str: String?) {
        owner.progressbar?.visibility = View.GONE
    }

    public override fun shouldOverrideUrlLoading2(
        webView: WebView?,
        str: String?
    ): Boolean {
        // Returning false lets the web view load null and ordinary URLs itself, so only URLs the
        // dispatcher recognises as bridge calls are consumed here.
        if (str == null || !JsBridgeDispatcher.isBridgeUrl(str)) {
            return false
        }
        JsBridgeDispatcher.handleUrl(webView!!.getWebView()!!, str)
        return true
    }
}
