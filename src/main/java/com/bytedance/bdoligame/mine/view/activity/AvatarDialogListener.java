/*
 * Maps the avatar popup's choice to an action in ModifyUserInfoActivity. Choice 1 requests camera
 * permission, 2 requests storage permission and 3 calls openLargeIcon; any other value, and a
 * cancel, do nothing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.widegt.popup.AvatarPopup;

class AvatarDialogListener implements AvatarPopup.AvatarCallback {
    final ModifyUserInfoActivity activity;

    AvatarDialogListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(int i) {
        if (i == 1) {
            this.activity.requestCameraPermissions();
        } else if (i == 2) {
            this.activity.requestStoragePermission();
        } else if (i == 3) {
            this.activity.openLargeIcon();
        }
    }
}
