/*
 * Starts the owner's prepared animation set and marks the bars visible; show posts it after 200
 * ms.
 */
package com.bytedance.bdoligame.im.chat

internal class ShowBarRunnable(private val owner: BarHelper) : Runnable {
    override fun run() {
        owner.animatorSet.start()
        owner.setVisible(true)
    }
}
