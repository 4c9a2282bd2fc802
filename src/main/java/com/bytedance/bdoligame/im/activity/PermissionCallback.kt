/*
 * Handles the storage permission result requested by LargeImgActivity. When granted, it starts
 * SaveImageTask on the I/O executor, and the task reaches the activity through this callback's
 * activity field. When denied, it shows the denial string as a toast.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.common.util.PermissionUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.mpaas.im.base.util.ToastUtils

internal class PermissionCallback(val activity: LargeImgActivity) : PermissionUtils.PermissionCallback {

    override fun onResult(granted: Boolean, permissions: Array<out String>, grantResults: IntArray) {
        if (granted) {
            AppExecutors.getInstance().ioExecutor.execute(SaveImageTask(this))
        } else {
            ToastUtils.show(activity, activity.getString(R.string.im_large_img_permission_deny))
        }
    }

}
