/*
 * Forwards a click to the large-image screen, which then requests storage permission.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class LargeImgActionClickListener(private val activity: LargeImgActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.requestStoragePermission()
    }

}
