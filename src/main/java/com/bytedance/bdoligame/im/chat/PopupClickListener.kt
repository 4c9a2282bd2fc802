/*
 * Forwards every click on the mask to hide on the given popup helper.
 */
package com.bytedance.bdoligame.im.chat

import android.view.View

internal class PopupClickListener(private val popup: PopupWindowHelper) : View.OnClickListener {

    override fun onClick(v: View?) {
        popup.hide()
    }
}
