/*
 * Packages one JS call as a Runnable so it can be posted to another thread, where run hands it to
 * the shared dispatcher.
 */
package com.bytedance.sdk.bridge.js.dispatch

import com.bytedance.sdk.bridge.js.JsBridgeDispatcher
import com.bytedance.sdk.bridge.js.webview.JsWebView
import com.bytedance.sdk.bridge.js.spec.ResponseCallback

/**
 * 将js调用交给分发器执行的任务
 **/
class JsCallTask(
    private val bridge: JsWebView,
    private val method: String,
    private val callback: ResponseCallback
) : Runnable {

    override fun run() {
        JsBridgeDispatcher.instance.dispatch(bridge, method, callback)
    }
}
