/*
 * A click on the raw-image checkbox flips the preview screen's raw-image choice.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class PreviewRawToggleClickListener(private val activity: PreviewImgActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.toggleRawImg()
    }
}
