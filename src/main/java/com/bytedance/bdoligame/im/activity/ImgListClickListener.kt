/*
 * Opens the chat room when the image list view is clicked.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class ImgListClickListener(private val activity: ImgListActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.openChatRoom()
    }

}
