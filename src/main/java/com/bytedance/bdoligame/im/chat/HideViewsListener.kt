/*
 * When the owner's animation ends, makes the mask and album list invisible while keeping their
 * layout space, and clears the animator's listeners.
 */
package com.bytedance.bdoligame.im.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 动画结束后隐藏背景和内容
 */
class HideViewsListener(private val owner: PopupWindowHelper) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.mask.visibility = View.INVISIBLE
        owner.albumList.visibility = View.INVISIBLE
        owner.animator.removeAllListeners()
    }
}
