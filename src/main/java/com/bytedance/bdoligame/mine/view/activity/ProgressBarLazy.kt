/*
 * Looks up the WebViewActivity's progress bar on each invoke, returning null when the layout has
 * no such view.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.widget.ProgressBar
import com.bytedance.bdoligame.mine.R

internal class ProgressBarLazy(private val activity: WebViewActivity) : Function0<ProgressBar?> {
    override fun invoke(): ProgressBar? {
        return activity.findViewById(R.id.progressbar)
    }
}
