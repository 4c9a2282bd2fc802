/*
 * Handles the result of the photo permission request for a WebViewActivity. When every permission
 * is granted, it opens the album route limited to one photo and starts it for a result with
 * request code 1. Otherwise it shows a toast saying photos cannot be picked.
 */
package com.bytedance.bdoligame.mine.view.activity

import com.bytedance.bdoligame.common.util.PermissionUtils
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.router.SmartRouter

internal class PhotoPermissionCallback(private val activity: WebViewActivity) :
    PermissionUtils.PermissionCallback {
    override fun onResult(
        isAllPermissionsGranted: Boolean,
        permissions: Array<String>,
        grantResults: IntArray?
    ) {
        if (isAllPermissionsGranted) {
            val intent = SmartRouter.buildRoute(activity, "//im/album").buildIntent()
            // The result arrives in the activity's onActivityResult under request code 1, which
            // its handler must match.
            intent.putExtra("maxSelectCount", 1)
            intent.putExtra("selectType", 1)
            activity.startActivityForResult(intent, 1)
        } else {
            UiUtils.showIconToast(
                true,
                0,
                "权限未授予，无法进行照片选择"
            )
        }
    }
}
