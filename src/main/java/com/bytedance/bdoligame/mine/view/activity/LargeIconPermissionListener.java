/*
 * Once storage permission is granted, saves the icon at MyLargeIconActivity's iconPath into the
 * image directory. It then posts ImageSaveTask to the main executor to show a success toast; a
 * refusal shows a permission-denied toast.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.image.ImageUtil;

class LargeIconPermissionListener implements PermissionUtils.PermissionCallback {
    final MyLargeIconActivity activity;

    LargeIconPermissionListener(MyLargeIconActivity myLargeIconActivity) {
        this.activity = myLargeIconActivity;
    }

    @Override
    public void onResult(boolean z, String[] strArr, int[] iArr) {
        if (z) {
            FileUtils.init(this.activity);
            // The copy is named "mine_" plus the current millisecond time. Only a return of 0
            // leads to the toast; any other result ends silently.
            if (ImageUtil.copyImageToDir(this.activity, "mine_" + System.currentTimeMillis(), this.activity.iconPath, FileUtils.getImageDir()) == 0) {
                AppExecutors.getInstance().getMainExecutor().execute(new ImageSaveTask(this));
                return;
            }
            return;
        }
        UiUtils.showIconToast(true, 0, this.activity.getString(R.string.im_large_img_permission_deny));
    }
}
