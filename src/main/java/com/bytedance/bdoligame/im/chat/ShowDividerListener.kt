/*
 * When the show animation ends, reveals the divider and clears the shared set's listeners so they
 * do not fire on the next run.
 */
package com.bytedance.bdoligame.im.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ShowDividerListener(private val owner: BarHelper) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.divider.visibility = View.VISIBLE
        owner.animatorSet.removeAllListeners()
    }
}
