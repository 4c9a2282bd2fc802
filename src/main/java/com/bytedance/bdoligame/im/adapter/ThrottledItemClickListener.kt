/*
 * Throttled click handler that reports the holder's current adapter position to its adapter's
 * listener, if one is set.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.View
import com.bytedance.bdoligame.im.chat.ThrottledClickListener

class ThrottledItemClickListener internal constructor(private val holder: ImgListAdapter.ImgViewHolder) : ThrottledClickListener() {
    override fun onThrottledClick(view: View?) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener!!.onItemClick(view, holder.adapterPosition)
        }
    }
}
