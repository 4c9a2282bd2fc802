/*
 * Click listener that calls onSelectClick on the holder it wraps and passes that same holder as
 * the argument.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.View

class ItemClickTrigger(private val holder: ImgListAdapter.ImgViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onSelectClick(holder)
    }
}
