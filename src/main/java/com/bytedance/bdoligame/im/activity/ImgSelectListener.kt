/*
 * Routes image grid callbacks from ImgListAdapter to ImgListActivity. A tap opens the editor when
 * selectType is 0 and maxSelectCount is 1. It returns that image at once when selectType is 1 and
 * maxSelectCount is 1. Every other case opens the preview, for example any count above 1.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.adapter.ImgListAdapter
import com.bytedance.bdoligame.im.model.ImageItem
import com.bytedance.mpaas.im.base.util.ToastUtils

internal class ImgSelectListener(private val activity: ImgListActivity) : ImgListAdapter.OnImgSelectListener {
    override fun onItemClick(view: View?, position: Int) {
        if (activity.selectType == 0 && activity.maxSelectCount == 1) {
            activity.openImageEditor(position)
        } else if (activity.selectType == 1 && activity.maxSelectCount == 1) {
            activity.finishWithImage(position)
        } else {
            activity.launchPreview(position)
        }
    }

    override fun onSelectionChanged(selectedImgs: List<ImageItem>) {
        activity.updateSelectionBar(selectedImgs)
    }

    override fun onMaxReached() {
        ToastUtils.show(activity, activity.getString(R.string.im_common_img_selected_over, activity.maxSelectCount))
    }
}
