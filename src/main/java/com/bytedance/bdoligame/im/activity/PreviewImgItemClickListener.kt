/*
 * Forwards taps on preview adapter items to the activity, passing the tapped position to
 * onBottomItemClicked.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import com.bytedance.bdoligame.im.adapter.PreviewAdapter

class PreviewImgItemClickListener internal constructor(private val activity: PreviewImgActivity) : PreviewAdapter.ItemClickListener {

    override fun onItemClick(itemView: View?, position: Int) {
        activity.onBottomItemClicked(position)
    }

}
