/*
 * Stores the tool bar's height as the owner's slide distance on the first layout pass, then
 * unregisters so later layouts leave it unchanged.
 */
package com.bytedance.bdoligame.im.chat

import android.view.ViewTreeObserver

/**
 * 获取tool bar的高度，保存起来供显示/隐藏动画使用
 * */
class ToolBarLayoutListener(private val owner: BarHelper) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        owner.toolBar.let {
            owner.translationOffset = it.height.toFloat()
            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
