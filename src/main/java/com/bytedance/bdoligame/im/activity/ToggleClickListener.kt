/*
 * Flips rawSelected by passing its negation to updateRawSelected on each click.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class ToggleClickListener(private val activity: ImgListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.updateRawSelected(!activity.rawSelected)
    }
}
