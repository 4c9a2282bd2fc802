/*
 * Shows msg as a short toast on the activity, then answers the bridge callback with
 * BridgeResult.createResult(), so the calling page gets its reply after the toast.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.widget.Toast
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.ResultCallback

internal class ToastCallbackRunnable(
    private val msg: String,
    private val activity: WebViewActivity,
    private val bridgeCallback: ResultCallback
) : Runnable {
    override fun run() {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        bridgeCallback.onResult(
            BridgeResult.createResult()
        )
    }
}
