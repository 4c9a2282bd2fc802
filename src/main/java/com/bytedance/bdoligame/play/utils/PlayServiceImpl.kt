/*
 * Implements IPlayService by handing each call to the GameQueueManager singleton, and counts the
 * app as in a queue only while that manager holds a cloud game config.
 */
package com.bytedance.bdoligame.play.utils

import com.bytedance.mpaas.play.IPlayService

class PlayServiceImpl : IPlayService {
    override fun inQueue(): Boolean {
        // The && short-circuits, so getInstance is only reached here once isInitialized is true.
        return GameQueueManager.isInitialized() && GameQueueManager.getInstance().cloudGameConfig != null
    }

    override fun getGameTestName(): String? {
        return GameQueueManager.getInstance().cloudGameConfig?.gameName
    }

    override fun showFloatingView() {
        GameQueueManager.getInstance().showFloatingView()
    }

    override fun removeFloatingView() {
        GameQueueManager.getInstance().removeFloatingView()
    }

    override fun quitQueue() {
        GameQueueManager.getInstance().cancelQueue()
    }
}
