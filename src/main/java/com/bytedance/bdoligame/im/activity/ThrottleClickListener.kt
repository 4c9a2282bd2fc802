/*
 * Runs previewSelectedImages from the onThrottledClick hook of ThrottledClickListener instead of a
 * plain onClick.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import com.bytedance.bdoligame.im.chat.ThrottledClickListener

internal class ThrottleClickListener(private val activity: ImgListActivity) : ThrottledClickListener() {
    override fun onThrottledClick(v: View?) {
        activity.previewSelectedImages()
    }
}
