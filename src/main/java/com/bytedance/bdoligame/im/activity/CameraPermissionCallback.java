/*
 * Receives the camera permission result for the chat room. A grant opens the camera, and a refusal
 * shows a toast through the application context.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class CameraPermissionCallback implements PermissionUtils.PermissionCallback {
    final ChatRoomActivity activity;

    CameraPermissionCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void onResult(boolean z, String[] strArr, int[] iArr) {
        if (z) {
            this.activity.openCamera();
        } else {
            ToastUtils.show(this.activity.getApplicationContext(), "权限未授予，无法进行拍照");
        }
    }
}
