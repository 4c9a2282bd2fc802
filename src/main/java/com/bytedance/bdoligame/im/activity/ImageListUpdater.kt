/*
 * Applies loaded folders on the UI thread. It does nothing once the activity is finishing, shows a
 * toast when no folder came back, and otherwise shows the first folder and refreshes both
 * adapters.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.model.FolderInfo
import com.bytedance.mpaas.im.base.util.ToastUtils

internal class ImageListUpdater(
    private val listCallback: FolderLoadListener,
    private val images: List<FolderInfo>,
) : Runnable {

    override fun run() {
        if (listCallback.loadTask.activity.isFinishing) {
            return
        }
        if (images.isEmpty()) {
            ToastUtils.show(
                listCallback.loadTask.activity,
                listCallback.loadTask.activity.getString(R.string.im_img_list_empty_img)
            )
            return
        }
        listCallback.loadTask.activity.folderList = images
        // Reading index 0 depends on the empty check above; without that check this line throws
        // for an empty result.
        listCallback.loadTask.activity.imageList =
            listCallback.loadTask.activity.folderList[0].imgList
        listCallback.loadTask.activity.updateAdapters()
    }

}
