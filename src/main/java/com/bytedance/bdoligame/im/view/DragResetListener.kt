/*
 * Flags the drag view as resetting for the whole reset animation and logs its start and end.
 */
package com.bytedance.bdoligame.im.view

import android.animation.Animator
import app.core.base.log.AppLogger

class DragResetListener(rootView: DragViewGroup) : DragViewGroup.DragAnimatorListener() {

    private val dragView: DragViewGroup = rootView

    override fun onAnimationStart(animator: Animator) {
        dragView.setResetting(true)
        AppLogger.log(dragView.logTag, "onAnimationStart(), reset start");
    }

    override fun onAnimationEnd(animator: Animator) {
        // Clearing the flag here keeps it from staying set after the animation completes.
        dragView.setResetting(false)
        // Logs the last x and y recorded on the view once the reset is done.
        AppLogger.log(dragView.logTag, "onAnimationStart(), reset end, " + dragView.lastX + ", " + dragView.lastY);

    }
}
