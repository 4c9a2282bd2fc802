/*
 * On every global layout, stores the album list's current height as the popup's slide distance.
 */
package com.bytedance.bdoligame.im.chat

import android.view.ViewTreeObserver

internal class PopupLayoutListener(private val popup: PopupWindowHelper) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        popup.contentHeight = popup.albumList.height.toFloat()
    }
}
