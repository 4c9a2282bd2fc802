/*
 * Handles the result of uploading a local image from AvatarEditorActivity. When f receives a
 * non-null response.i, that value goes to updateAvatar and the uploading dialog is left open; a
 * null value just closes the dialog. On error, a closes the dialog, logs the code and message, and
 * shows a toast.
 */
package com.bytedance.bdoligame.mine.view.activity;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;

class LocalImageUpdateCallback extends com.bytedance.sdk.account.d.a.b.a_2 {
    final AvatarEditorActivity activity;

    LocalImageUpdateCallback(AvatarEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f(com.bytedance.sdk.account.d.a.b.c_2 response) {
        AppLogger.log("AvatarEditorActivity", "update local image success, image url: " + response.i);
        if (response.i != null) {
            AvatarEditorActivity avatarEditorActivity = this.activity;
            avatarEditorActivity.updateAvatar(response.i);
            return;
        }
        this.activity.dismissUploadingDialog();
    }

    @Override
    public void a(com.bytedance.sdk.account.d.a.b.c_2 response, int i) {
        this.activity.dismissUploadingDialog();
        ModifyUserInfoActivity.logModifyResult(2, "avatar", i, response.f);
        AppLogger.log("AvatarEditorActivity", "update local image error, code: " + i + ", message: " + response.f);
        // When response.e is null, the toast falls back to the not_network_error string.
        if (response.e != null) {
            UiUtils.showIconToast(true, 0, response.e);
        } else {
            UiUtils.showIconToast(true, 0, this.activity.getString(R.string.not_network_error));
        }
    }
}
