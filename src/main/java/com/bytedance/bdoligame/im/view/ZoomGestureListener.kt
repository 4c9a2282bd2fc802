/*
 * Routes taps, flings and double taps from a GestureDetector into the ZoomImageView it was built
 * with, setting the view's gesture flags and posting its fling or zoom-animation runnables on the
 * view.
 */
package com.bytedance.bdoligame.im.view

import android.view.GestureDetector
import android.view.MotionEvent
import app.core.base.log.AppLogger
import kotlin.math.abs

class ZoomGestureListener(private val zoomView: ZoomImageView) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        AppLogger.i(zoomView.logTag, "onSingleTapConfirmed")
        zoomView.clickListener?.onClick(zoomView)
        return zoomView.handleSingleTap(e)
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        super.onFling(e1, e2, velocityX, velocityY)
        AppLogger.i(zoomView.logTag, "onFling(), velocityX = $velocityX, velocityY = $velocityY")
        // A fling starts only when its faster axis reaches flingThreshold, and false is returned
        // either way.
        if (maxOf(abs(velocityX), abs(velocityY)) >= zoomView.flingThreshold) {
            zoomView.isFlinging = true
            zoomView.postDelayed(zoomView.FlingRunnable(velocityX, velocityY), 15)
        }
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        AppLogger.i(zoomView.logTag, "onDoubleTap")
        if (zoomView.isDoubleTapping) {
            return true
        }
        // Toggles between the 3x maximum and 1x, centred on the tap: below 3x it animates in to
        // 3x, and at 3x or beyond it animates back to 1x.
        if (zoomView.curImageScale < 3.0f) {
            //双击放大，正在双击中避免触发其他手势
            zoomView.isScaling = true
            zoomView.postDelayed(zoomView.ZoomAnimRunnable(
                    3.0f, e.x, e.y
            ), 10)
        } else {
            zoomView.isScaling = true
            zoomView.postDelayed(zoomView.ZoomAnimRunnable(
                    1.0f, e.x, e.y
            ), 10)
        }
        return true
    }
}
