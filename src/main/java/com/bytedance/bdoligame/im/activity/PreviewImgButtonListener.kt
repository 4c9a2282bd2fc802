/*
 * Sends the previewed images when the bound button is clicked.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class PreviewImgButtonListener(private val activity: PreviewImgActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.sendImages()
    }

}
