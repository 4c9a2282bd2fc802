/*
 * Runnable that hands the activity's current image list to the grid adapter.
 */
package com.bytedance.bdoligame.im.activity

internal class AdapterRefreshTask(val activity: ImgListActivity) : Runnable {
    override fun run() {
        activity.imgListAdapter.onSelectionChanged(activity.imageList)
    }
}
