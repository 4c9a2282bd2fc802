/*
 * A click on the raw-size label toggles the raw-image choice, just like the checkbox.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class RawImgSizeClickListener(private val activity: PreviewImgActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        //功能和点击发送图片的原图一样
        activity.toggleRawImg()
    }

}
