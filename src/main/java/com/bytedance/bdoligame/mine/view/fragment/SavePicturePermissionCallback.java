/*
 * Receives the storage permission result for saving the share image. If every requested permission
 * is granted, the save moves to the IO executor through SaveShareImageRunnable, which reads this
 * callback's bitmap. Otherwise the permission-denied toast is shown, using the fragment reached
 * through the ShareDialogListener owner.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.graphics.Bitmap;

import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;

class SavePicturePermissionCallback implements PermissionUtils.PermissionCallback {
    final ShareDialogListener owner;
    final Bitmap bitmap;

    SavePicturePermissionCallback(ShareDialogListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(boolean isAllGranted, String[] permissions, int[] grantResults) {
        if (isAllGranted) {
            AppExecutors.getInstance().getIoExecutor().execute(new SaveShareImageRunnable(this));
        } else {
            UiUtils.showIconToast(true, 0, owner.fragment.getString(R.string.im_large_img_permission_deny));
        }
    }
}
