/*
 * Handles the value returned after JS runs through loadUrl and always treats it as a failure: it
 * passes the value to the optional callback with code -6, then reports it to the monitor as the
 * error message.
 */
package com.bytedance.sdk.bridge.js.dispatch

import android.webkit.ValueCallback
import com.bytedance.sdk.bridge.BridgeLogger
import com.bytedance.sdk.bridge.monitor.BridgeMonitor
import com.bytedance.sdk.bridge.js.spec.ResponseCallback
import org.json.JSONObject

/**
 * 通过loadUrl调用js后的回调，回调结果按失败处理并上报
 */
class LoadUrlCallback(private val callback: ResponseCallback?) : ValueCallback<String> {
    override fun onReceiveValue(s: String) {
        BridgeLogger.logDebug(TAG, "loadUrl = $s")
        // A null callback skips only this step, so the monitor report still happens.
        callback?.onResult(-6, s)
        val errorInfo = JSONObject()
        errorInfo.put("error_msg", s)
        val params = JSONObject()
        BridgeMonitor.reportStatus(2, "loadUrl", params, errorInfo)
    }

    companion object {
        private const val TAG = "JsBridgeDelegate"
    }
}
