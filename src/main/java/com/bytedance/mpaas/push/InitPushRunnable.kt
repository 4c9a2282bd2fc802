/*
 * Task that runs the first push configuration after push setup registers.
 */
package com.bytedance.mpaas.push

internal object InitPushRunnable : Runnable {
    override fun run() {
        PushInitializer.runConfigPush()
    }
}
