/*
 * A back click closes the preview screen through finish, which also sets its result.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class PreviewBackClickListener(private val activity: PreviewImgActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
