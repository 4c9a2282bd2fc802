/*
 * Each animation frame turns the animated value into a drag offset and pushes offset, mask and
 * progress to the drag view.
 */
package com.bytedance.bdoligame.im.view

import android.animation.ValueAnimator

internal class DragOffsetUpdateListener(
    private val dragView: DragViewGroup,
    private val maxOffset: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val progress = animator.animatedValue as Float
        // The offset follows the animated fraction of the full distance
        val offset = maxOffset * progress
        dragView.updateOffset(offset, progress)
        dragView.updateMask(offset)
        dragView.updateProgress(progress)
    }
}
