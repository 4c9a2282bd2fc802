package com.bytedance.bdoligame.im.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdoligame.im.R

/**
 * Expects parent to contain the arrow icon, mask and album list views; a missing id fails at
 * construction.
 */
class PopupWindowHelper(parent: View) {

    companion object {
        private val TAG = PopupWindowHelper::class.java.simpleName
    }

    private val arrowIcon: ImageView = parent.findViewById(R.id.ic_arrow_down)
    internal val mask: View = parent.findViewById(R.id.mask)
    internal val albumList: RecyclerView = parent.findViewById(R.id.rv_img_album)

    internal val animator = AnimatorSet()
    private var expanded = false
    internal var contentHeight = 0f

    init {
        albumList.viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(this))
        mask.setOnClickListener(PopupClickListener(this))
        animator.apply {
            interpolator = LinearInterpolator()
            duration = 300
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun show() {
        // A call during a running animation is dropped, so show and hide cannot overlap.
        if (animator.isRunning) {
            return
        }
        mask.visibility = View.VISIBLE
        albumList.visibility = View.VISIBLE
        // Slides the list down from one full height above its resting place while the arrow turns
        // to point up.
        val listAnimator = ObjectAnimator.ofFloat(albumList, "translationY", -contentHeight, 0f)
        val maskAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f)
        animator.playTogether(listAnimator, maskAnimator)
        animator.start()
        expanded = true
    }

    fun hide() {
        if (animator.isRunning) {
            return
        }
        // The arrow continues to 360 rather than back to 0, so it keeps turning the same way.
        val listAnimator = ObjectAnimator.ofFloat(albumList, "translationY", 0f, -contentHeight)
        val arrowAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180f, 360f)
        // A new listener is added on every hide and none is removed, so the set gathers one per
        // call, and later show animations also notify them.
        animator.addListener(HideViewsListener(this))
        animator.playTogether(listAnimator, arrowAnimator)
        animator.start()
        expanded = false
    }
}
