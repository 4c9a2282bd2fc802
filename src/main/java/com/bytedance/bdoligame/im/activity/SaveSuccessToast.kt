/*
 * Runnable that shows the save-success layout toast, skipped if the activity reached through the
 * save task's callback is already finishing.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.im.R
import com.bytedance.mpaas.im.base.util.ToastUtils

internal class SaveSuccessToast(private val saveTask: SaveImageTask) : Runnable {
    override fun run() {
        if (saveTask.callback.activity.isFinishing) {
            return
        }
        ToastUtils.showLayoutToast(saveTask.callback.activity, R.layout.toast_save_img_success)
    }
}
