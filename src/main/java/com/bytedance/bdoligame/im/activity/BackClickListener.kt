/*
 * Closes the image list screen with RESULT_CANCELED, so the caller gets no image.
 */
package com.bytedance.bdoligame.im.activity

import android.app.Activity
import android.view.View

internal class BackClickListener(private val activity: ImgListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
