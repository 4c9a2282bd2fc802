/*
 * A click on the selection badge toggles whether the current preview image is selected.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class PreviewSelectClickListener(private val activity: PreviewImgActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.toggleCurrentSelection()
    }
}
