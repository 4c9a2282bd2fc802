/*
 * When the hide animation ends, hides the status bar through setFullscreen(false) and clears the
 * shared set's listeners.
 */
package com.bytedance.bdoligame.im.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HideBarListener(private val owner: BarHelper) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        BarHelper.setFullscreen(owner.window, false)
        owner.animatorSet.removeAllListeners()
    }
}
