/*
 * Drives a slide-down album list with a covering mask and a rotating arrow. The constructor wires
 * the listeners: PopupLayoutListener keeps contentHeight equal to the list's laid-out height, and
 * PopupClickListener makes taps on the mask call hide. show and hide reuse one AnimatorSet that
 * animates the list's translationY and the arrow's rotation together. Each call resets both value
 * ranges, and calls made while the animation runs are ignored.
 */
package com.bytedance.bdoligame.im.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdoligame.im.R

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
    /**
     * The 0f to 0f range is overwritten before every start. This line and arrowTurn must stay
     * below albumList and arrowIcon, because property initialisers run in declaration order.
     */
    private val listSlide = ObjectAnimator.ofFloat(albumList, "translationY", 0f, 0f)
    private val arrowTurn = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f)

    init {
        animator.playTogether(listSlide, arrowTurn)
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
        if (animator.isRunning) {
            return
        }
        mask.visibility = View.VISIBLE
        albumList.visibility = View.VISIBLE
        // With contentHeight 400 the list slides from -400 to 0; before the first layout
        // contentHeight is 0, so the list appears without sliding.
        listSlide.setFloatValues(-contentHeight, 0f)
        arrowTurn.setFloatValues(0f, 180f)
        animator.start()
        expanded = true
    }

    fun hide() {
        if (animator.isRunning) {
            return
        }
        listSlide.setFloatValues(0f, -contentHeight)
        // Going on to 360 instead of back to 0 keeps the arrow turning the same way; 360 looks
        // like 0, which show's next 0 start relies on.
        arrowTurn.setFloatValues(180f, 360f)
        // A new listener is added on every hide; it removes all listeners when the hide ends.
        animator.addListener(HideViewsListener(this))
        animator.start()
        // expanded changes as the animation starts, not when it ends.
        expanded = false
    }
}
