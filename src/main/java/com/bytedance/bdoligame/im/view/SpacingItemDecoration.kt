/*
 * Adds horizontal spacing around each RecyclerView item. The outer side of the first and last
 * items uses the edge dimension, and every other side uses the inner dimension.
 */
package com.bytedance.bdoligame.im.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdoligame.im.R

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.layoutManager!!.itemCount
        val pos = parent.getChildAdapterPosition(view)
        val resources = parent.resources
        // Views without an adapter position keep the offsets set by the base call. A single item
        // gets edge padding on both sides because it is both first and last.
        if (pos != RecyclerView.NO_POSITION) {
            outRect.set(
                    if (pos == 0) resources.getDimensionPixelSize(R.dimen.im_preview_bottom_img_padding_edge) else resources.getDimensionPixelSize(R.dimen.im_preview_bottom_img_padding_inner),
                    0,
                    if (pos == itemCount - 1) resources.getDimensionPixelSize(R.dimen.im_preview_bottom_img_padding_edge) else resources.getDimensionPixelSize(R.dimen.im_preview_bottom_img_padding_inner),
                    0
            )
        }
    }
}
