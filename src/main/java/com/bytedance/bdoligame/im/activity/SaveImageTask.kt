/*
 * Runs on the I/O executor and saves the displayed image's URI string into FileUtils.getImageDir.
 * It passes a tag made of "im_" plus the current time in milliseconds.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.common.util.FileUtils
import com.bytedance.bdoligame.im.chat.AvatarResolver
import kotlinx.android.synthetic.main.activity_large_img.*

/**
 * 保存图片
 */
internal class SaveImageTask(val callback: PermissionCallback) : Runnable {
    override fun run() {
        val type = "im_" + System.currentTimeMillis()
        val ret = AvatarResolver.saveImageToDir(callback.activity, type, "${callback.activity.iv_large_img.imgUri}", FileUtils.getImageDir())
        // Only a result of 0 posts the success toast; any other result shows nothing.
        if (ret == 0) {
            AppExecutors.getInstance().mainExecutor.execute(SaveSuccessToast(this))
        }
    }

}
