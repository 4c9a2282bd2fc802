/*
 * Stores the web view's current URL in a shared holder, then wakes one thread waiting on the lock.
 */
package com.bytedance.sdk.bridge.js.dispatch

import com.bytedance.sdk.bridge.js.webview.JsWebView
import kotlin.jvm.internal.Ref

/**
 * 获取web当前url链接，完成后唤醒等待lock的线程
 */
class UrlWaiter(
    private val result: Ref.ObjectRef<String?>,
    private val webView: JsWebView,
    private val lock: Any
) : Runnable {

    override fun run() {
        result.element = webView.url
        // Calling notify requires holding the lock's monitor.
        synchronized(lock) {
            (lock as Object).notify()
        }
    }

}
