/*
 * Passes album row taps to onAlbumSelected. The adapter must supply a non-null view, because the
 * view is asserted non-null.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import com.bytedance.bdoligame.im.adapter.AlbumAdapter

internal class ItemClickListener(private val activity: ImgListActivity) : AlbumAdapter.AlbumItemListener {
    override fun onItemClick(itemView: View?, position: Int) {
        activity.onAlbumSelected(position, itemView!!)
    }
}
