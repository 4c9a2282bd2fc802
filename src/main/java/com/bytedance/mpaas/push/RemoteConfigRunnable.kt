/*
 * Task that reruns push configuration when remote configuration arrives.
 */
package com.bytedance.mpaas.push

internal object RemoteConfigRunnable : Runnable {
    override fun run() {
        PushInitializer.runConfigPush()
    }
}
