/*
 * Handles the photo permission result for the chat room. A grant initialises the file utilities,
 * opens the image picker and sets panel mode 0, while a refusal shows a toast.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class PhotoPermissionCallback implements PermissionUtils.PermissionCallback {
    final ChatRoomActivity activity;

    PhotoPermissionCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void onResult(boolean z, String[] strArr, int[] iArr) {
        if (z) {
            FileUtils.init(this.activity);
            ImgListActivity.launch(this.activity);
            this.activity.setPanelMode(0);
            // The early return keeps the refusal toast on the denied path only.
            return;
        }
        ToastUtils.show(this.activity.getApplication(), "权限未授予，无法进行照片选择");
    }
}
