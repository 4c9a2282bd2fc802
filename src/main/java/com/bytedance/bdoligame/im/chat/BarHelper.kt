/*
 * Animates a chat screen's top tool bar and bottom bar in and out, and switches the window's
 * system UI flags to match. The constructor finds both bars and the divider in the window's decor
 * view and registers ToolBarLayoutListener, which stores the tool bar's height in
 * translationOffset. One shared AnimatorSet carries every animation. hide starts it at once with
 * HideBarListener attached. show attaches ShowDividerListener and lets ShowBarRunnable start the
 * set 200 ms later. Each listener clears the set's listeners when its animation ends.
 */
package com.bytedance.bdoligame.im.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.sdk.base.display.RomChecker
import app.sdk.base.display.StatusBarHelper
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.im.R

class BarHelper(window: Window) {
    private val tag = BarHelper.javaClass.simpleName
    internal val toolBar: FrameLayout = window.decorView.findViewById(R.id.tool_bar)
    private val bottomBar: ConstraintLayout = window.decorView.findViewById(R.id.bottom_bar)
    internal val divider: View = window.decorView.findViewById(R.id.divider)
    internal val animatorSet = AnimatorSet()
    private var context: Context = window.decorView.context
    internal val window = window
    private var visible = true
    /**
     * Distance the tool bar slides up when hidden. It stays 0 until the first layout, so before
     * then the bars only fade. With a 150 px tool bar, hide animates translationY from 0 to -150.
     */
    internal var translationOffset = 0f

    companion object {
        /**
         * With fullscreen true, the status bar stays shown with light icons and content laid out
         * beneath it. With false, it is hidden in sticky immersive mode.
         */
        fun setFullscreen(window: Window, fullscreen: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fullscreen) {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    UiUtils.setLightStatusBarIcons(window, true)

                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        // Before Android P, vendor ROMs with a display cutout keep the status bar
                        // shown even when false is passed.
                        if (RomChecker.isVendorRom() && StatusBarHelper.hasVendorCutout(window.decorView.context)) {
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            UiUtils.setLightStatusBarIcons(window, true)
                        }
                    }
                }
            } else {
                // Below Lollipop the argument is ignored, and the translucent status flag is
                // cleared and then set again.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    init {
        toolBar.viewTreeObserver.addOnGlobalLayoutListener(
            ToolBarLayoutListener(
                this
            )
        )

        UiUtils.applyStatusBarPadding(context, toolBar)

        animatorSet.duration = 200
        animatorSet.interpolator = LinearInterpolator()
    }

    fun show() {
        // A call made while the set is animating is dropped.
        if (animatorSet.isRunning) return
        setFullscreen(window, true)
        val toolBarTransAnimator = ObjectAnimator.ofFloat(toolBar, "translationY", -translationOffset, 0f)
        val bottomAlphaAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 0f, 1f)

        animatorSet.playTogether(toolBarTransAnimator, bottomAlphaAnimator)
        animatorSet.addListener(ShowDividerListener(this))
        // The set starts only after 200 ms, the same as its duration, and visible turns true at
        // that point rather than now.
        window.decorView.postDelayed(ShowBarRunnable(this), 200)
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible

    fun hide() {
        if (animatorSet.isRunning) return
        // The divider disappears before the slide, while show brings it back only once its
        // animation ends.
        divider.visibility = View.GONE
        val toolBarTransAnimator = ObjectAnimator.ofFloat(toolBar, "translationY", 0f, -translationOffset)
        val bottomAlphaAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 1f, 0f)

        animatorSet.playTogether(toolBarTransAnimator, bottomAlphaAnimator)
        animatorSet.addListener(HideBarListener(this))
        animatorSet.start()
        visible = false
    }
}
