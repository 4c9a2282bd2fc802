/*
 * Turns gesture detector callbacks into zoom and pan actions on a ZoomImageView by reading and
 * setting the view's shared flags. A double tap toggles between scales 3 and 1 by posting the
 * view's AnimatedZoomRunnable. A fast enough fling posts its FlingRunnable. A confirmed single tap
 * notifies the click listener, then hands the event to the view.
 */
package com.bytedance.bdoligame.mine.widegt

import android.view.GestureDetector
import android.view.MotionEvent
import app.core.base.log.AppLogger

class ZoomGestureListener(private val view: ZoomImageView) : GestureDetector.SimpleOnGestureListener() {

    /**
     * 双击：正在执行动画时不做处理；
     * 当前缩放倍数小于最大倍数时放大至最大倍数，否则缩小至最小倍数（延迟执行动画）
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        AppLogger.d(view.logTag,"onDoubleTap")
        // 正在执行动画时不做处理
        if (view.isAnimating) {
            // The tap is still reported as handled, but no new zoom is posted while an animation
            // is running.
            return true
        }
        // 当前倍数小于最大倍数时放大，否则缩小
        if (view.curImageScale < 3f) {
            // 标记当前正在执行动画效果
            view.isScaling = true
            // 缩放至最大倍数（动画执行延迟）
            view.postDelayed(
                view.AnimatedZoomRunnable(
                    3f,
                    e.x,
                    e.y
                ),
                10L
            )
        } else {
            // 标记当前正在执行动画效果
            view.isScaling = true
            // 缩放至最小倍数（动画执行延迟）
            view.postDelayed(
                view.AnimatedZoomRunnable(
                    1f,
                    e.x,
                    e.y
                ),
                10L
            )
        }
        return true
    }


    /**
     * 快速滑动：速度达到触发门限时，延迟执行快速滑动效果
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        super.onFling(e1, e2, velocityX, velocityY)
        AppLogger.d(view.logTag,"onFling(), velocityX = $velocityX, velocityY = $velocityY")
        // 速度小于触发门限，未触发快速滑动操作
        if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) < view.flingThreshold) {
            // Only the larger of the two axis speeds is compared, so a fast horizontal fling with
            // a slow vertical speed still passes.
            return false
        }
        // 标记正在执行快速滑动操作
        view.isFlinging = true
        // 延迟执行快滑动效果
        view.postDelayed(view.FlingRunnable(velocityX, velocityY), 15L)
        // Returns false even after posting the fling, so the event is reported as unhandled.
        return false
    }

    /**
     * 单击：回调点击侦听器，并交由视图处理单击事件
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        AppLogger.d(view.logTag, "onSingleTapConfirmed")
        view.onClickListener?.onClick(view)
        // The click listener fires first, and the return value comes from the view's own handling.
        return view.handleSingleTap(e)
    }
}
