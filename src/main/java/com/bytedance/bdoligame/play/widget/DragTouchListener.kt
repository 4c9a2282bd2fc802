/*
 * Turns raw touch events on the floating view's icon into drag deltas and taps. The press point
 * and the last point live as fields on the owning QueueFloatingView, so each event is measured
 * against the one before it.
 */
package com.bytedance.bdoligame.play.widget

import android.view.MotionEvent
import android.view.View

internal class DragTouchListener(
    private val owner: QueueFloatingView,
    private val touchSlop: Int
):
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val motionAction: Int = event.action
        val curX = event.rawX
        val curY = event.rawY
        when (motionAction) {
            MotionEvent.ACTION_DOWN -> {
                owner.mDownX = curX
                owner.mDownY = curY
            }
            MotionEvent.ACTION_MOVE -> {
                // The delta is taken from the previous event, not from the press point; for
                // example, last x 100 and current x 112 gives onDrag(12, ...).
                owner.mListener?.onDrag(curX - owner.mLastX, curY - owner.mLastY)
            }
            MotionEvent.ACTION_UP -> {
                owner.mListener?.onDrag(curX - owner.mLastX, curY - owner.mLastY)
                // A release within the touch slop of the press point counts as a tap
                val isMoved =
                    Math.abs(owner.mDownX - curX) >= touchSlop || Math.abs(
                        owner.mDownY - curY
                    ) >= touchSlop
                if (!isMoved) {
                    owner.mListener?.onTap()
                }
            }
        }
        // These are updated after every action, including DOWN, so the first MOVE measures from
        // the press point.
        owner.mLastX = curX
        owner.mLastY = curY

        // Returning true consumes every event, so this listener receives the whole gesture.
        return true
    }
}
