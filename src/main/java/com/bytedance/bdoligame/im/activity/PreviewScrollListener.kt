/*
 * Reports the settled page of the preview list: when scrolling goes idle, it reads the first
 * visible position and passes it to onPageChanged, skipping NO_POSITION. The list must use a
 * LinearLayoutManager, or the cast throws.
 */
package com.bytedance.bdoligame.im.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreviewScrollListener(
    private val recyclerView: RecyclerView,
    private val activity: PreviewImgActivity
) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position == RecyclerView.NO_POSITION) return
            activity.onPageChanged(position)
        }
    }
}
