/*
 * Applies pinch zoom to ZoomImageView's draw matrix, keeping the image scale between 1x and 3x and
 * setting isScaling for the length of the gesture.
 */
package com.bytedance.bdoligame.im.view

import android.view.ScaleGestureDetector
import app.core.base.log.AppLogger

class ZoomScaleListener(private val zoomView: ZoomImageView) : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        AppLogger.i(zoomView.logTag, "onScaleBegin")
        zoomView.isScaling = true
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // With no drawable the gesture is consumed but nothing changes.
        if (zoomView.drawable == null) {
            return true
        }
        //缩放比例，最大 3 倍，最小 1 倍
        val curImageScale = zoomView.curImageScale
        // Clamps each step so the resulting scale stays in range. At 2.5x a factor of 1.4 would
        // give 3.5x, so it becomes 3 / 2.5 = 1.2; at 1.2x a factor of 0.5 becomes 1 / 1.2, about
        // 0.83.
        var scaleFactor = detector.scaleFactor
        if (scaleFactor > 1.0f) {
            if (scaleFactor * curImageScale > 3.0f) {
                scaleFactor = 3.0f / curImageScale
            }
        }
        if (scaleFactor < 1.0f) {
            if (scaleFactor * curImageScale < 1.0f) {
                scaleFactor = 1.0f / curImageScale
            }
        }
        // Scales about the pinch focus point, then asks the view to update its image matrix.
        zoomView.drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        zoomView.updateImageMatrix()
        AppLogger.i(zoomView.logTag, "onScale, scaleFactor = $scaleFactor, curImageScale = $curImageScale")
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        AppLogger.i(zoomView.logTag, "onScaleEnd")
        zoomView.isScaling = false
    }
}
