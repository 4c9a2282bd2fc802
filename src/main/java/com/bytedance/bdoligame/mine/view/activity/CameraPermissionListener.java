/*
 * Once camera permission is granted, starts the system camera to take an avatar photo. The output
 * file's path is stored in the activity's avatarPath; a refusal shows a toast instead.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;

import java.io.File;

class CameraPermissionListener implements PermissionUtils.PermissionCallback {
    final ModifyUserInfoActivity activity;

    CameraPermissionListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onResult(boolean z, String[] strArr, int[] iArr) {
        if (!z) {
            UiUtils.showIconToast(true, 0, "权限未授予，无法进行照片选择");
            return;
        }
        FileUtils.init(this.activity);
        // A millisecond timestamp as the file name gives each capture its own file, unless two
        // captures start in the same millisecond.
        this.activity.avatarPath = FileUtils.getImageDir() + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", FileUtils.getUriForFile(this.activity, new File(this.activity.avatarPath)));
        // Request code 2 identifies this capture when its result returns to the activity.
        this.activity.startActivityForResult(intent, 2);
    }
}
