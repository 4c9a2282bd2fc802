/*
 * Toggles the image popup through popupWindowHelper, showing it when collapsed and hiding it when
 * expanded. Taps do nothing while imageList is null or empty.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class SubmitClickListener(private val activity: ImgListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.imageList == null || activity.imageList!!.isEmpty()) {
            return
        }
        if (!activity.popupWindowHelper.isExpanded()) {
            activity.popupWindowHelper.show()
        } else {
            activity.popupWindowHelper.hide()
        }
    }
}
