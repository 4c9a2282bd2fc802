/*
 * Closes the screen once a drag animation finishes, then marks the drag view as no longer
 * animating.
 */
package com.bytedance.bdoligame.im.view

import android.animation.Animator
import android.app.Activity

class CloseOnAnimationEndListener(rootView: DragViewGroup) : DragViewGroup.DragAnimatorListener() {

    private val dragView: DragViewGroup = rootView

    override fun onAnimationEnd(animator: Animator) {
        val context = dragView.context
        // Non-Activity contexts are skipped.
        if (context is Activity) {
            context.finish()
        }
        dragView.setAnimating(false)
    }
}
