/*
 * Click handler that flips the activity's original-image flag by inverting its current rawSelected
 * value.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class RawToggleListener(private val activity: ImgListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.updateRawSelected(!activity.rawSelected)
    }

}
