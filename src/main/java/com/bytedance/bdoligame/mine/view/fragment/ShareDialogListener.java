/*
 * Handles actions from MineFragment's share QR dialog. Cancelling does nothing. Saving logs a
 * click event and requests storage write permission, passing the bitmap to
 * SavePicturePermissionCallback, which starts the actual save only after permission is granted.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;

import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.mine.widegt.ShareQrDialog;

class ShareDialogListener implements ShareQrDialog.ShareAppListener {
    final MineFragment fragment;

    ShareDialogListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSaved(Bitmap bitmap) {
        com.bytedance.mpaas.applog.AppLogEvents.sendEvent("save_sharepicture_click", null);
        PermissionUtils.requestPermissions(
                fragment.getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new SavePicturePermissionCallback(this, bitmap));
    }
}
