/*
 * Task that reruns push configuration once device ids load or change.
 */
package com.bytedance.mpaas.push

internal object IdLoadedRunnable : Runnable {
    override fun run() {
        PushInitializer.runConfigPush()
    }
}
