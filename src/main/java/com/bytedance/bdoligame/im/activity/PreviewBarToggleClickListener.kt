/*
 * Flips the preview screen's toolbar visibility on each tap: hidden if shown, shown if hidden.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class PreviewBarToggleClickListener(private val activity: PreviewImgActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.barHelper.isVisible()) activity.barHelper.hide() else activity.barHelper.show()
    }
}
