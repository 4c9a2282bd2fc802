/*
 * Reacts to the storage permission result when an avatar is to be picked. When permission is
 * granted it opens the album route for a single selection; when it is refused it shows a toast
 * saying photo selection cannot go ahead.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;

class AlbumPermissionListener implements PermissionUtils.PermissionCallback {
    final ModifyUserInfoActivity activity;

    AlbumPermissionListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onResult(boolean z, String[] strArr, int[] iArr) {
        if (z) {
            FileUtils.init(this.activity);
            Intent build = com.bytedance.router.SmartRouter.buildRoute(this.activity, "//im/album").buildIntent();
            // A null intent is skipped silently, with no toast.
            if (build != null) {
                build.putExtra("maxSelectCount", 1);
                build.putExtra("selectType", 0);
                this.activity.startActivity(build);
                return;
            }
            return;
        }
        UiUtils.showIconToast(true, 0, "权限未授予，无法进行照片选择");
    }
}
