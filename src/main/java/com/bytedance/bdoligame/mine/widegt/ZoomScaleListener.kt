/*
 * Applies pinch zoom to a ZoomImageView by post-scaling its base matrix around the gesture focus
 * and then refreshing it. The resulting scale is clamped between 1 and 3. The view's isScaling
 * flag is set for the duration of the gesture.
 */
package com.bytedance.bdoligame.mine.widegt

import android.view.ScaleGestureDetector
import app.core.base.log.AppLogger

class ZoomScaleListener(private val view: ZoomImageView) : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        AppLogger.d(view.logTag,"onScaleBegin")
        view.isScaling = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        AppLogger.d(view.logTag,"onScaleEnd")
        view.isScaling = false
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // With no drawable, the gesture is still consumed but nothing changes.
        if (view.drawable == null) return true
        var scaleFactor: Float
        // 获取当前view中图片的缩放倍数
        val curImageScale = view.curImageScale
        // 获取缩放倍数因子
        scaleFactor = detector.scaleFactor
        // 缩放因子 > 1，表示放大，如果当前经过缩放因子缩放后的倍数超过最大倍数，表示用户放大至最大倍数，不再由用户缩放后的缩放倍数来设置，以保证允许的最大倍数达到指定值
        if (scaleFactor > 1f && (scaleFactor * curImageScale) > 3f) {
            // For example, at scale 2.5 a factor of 1.5 would give 3.75, so the factor becomes 1.2
            // and the result lands on 3.
            scaleFactor = 3f / curImageScale
        }
        // 缩放因子 < 1，表示缩小，如果当前经过缩放因子缩放后的倍数小于最小倍数，表示用户缩小至最小倍数，不再由用户缩小后的缩放倍数来设置，以保证允许的最小倍数达到指定值
        if (scaleFactor < 1f && (scaleFactor * curImageScale) < 1f) {
            // For example, at scale 1.25 a factor of 0.5 would give 0.625, so the factor becomes
            // 0.8 and the result lands on 1.
            scaleFactor = 1f / curImageScale
        }
        // 对基础矩阵进行缩放，然后刷新矩阵
        view.baseMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        view.refreshMatrix()
        AppLogger.d(view.logTag,"onScale, scaleFactor = $scaleFactor, curImageScale = $curImageScale")
        return true
    }
}
