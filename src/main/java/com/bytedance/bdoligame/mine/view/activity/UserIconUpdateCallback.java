/*
 * Handles the result of setting a new avatar URL from AvatarEditorActivity, closing the uploading
 * dialog first in either case. On success it logs the change, calls refresh with "polling", and
 * opens the modify-user-info route with the URL in the "avatar" extra. On failure it logs the code
 * and message and toasts response.e, or the network error string when that is null.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;

class UserIconUpdateCallback extends com.bytedance.sdk.account.d.a.a.a_2 {
    final AvatarEditorActivity activity;
    /**
     * The URL handed to the next screen on success.
     */
    final String avatarUrl;

    UserIconUpdateCallback(AvatarEditorActivity avatarEditorActivity, String avatarUrl) {
        this.activity = avatarEditorActivity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void f(com.bytedance.sdk.account.d.a.a.c_2 response) {
        this.activity.dismissUploadingDialog();
        ModifyUserInfoActivity.logModifyResult(1, "avatar", 200, null);
        com.bytedance.sdk.account.c.d_2.d(this.activity).refresh("polling");
        Intent build = com.bytedance.router.SmartRouter.buildRoute(this.activity, "//mine/modifyUserInfo").buildIntent();
        build.putExtra("avatar", this.avatarUrl);
        this.activity.startActivity(build);
    }

    @Override
    public void a(com.bytedance.sdk.account.d.a.a.c_2 response, int i) {
        this.activity.dismissUploadingDialog();
        ModifyUserInfoActivity.logModifyResult(2, "avatar", i, response.f);
        AppLogger.log("AvatarEditorActivity", "update userIcon error, code: " + i + ", message: " + response.f);
        if (response.e != null) {
            UiUtils.showIconToast(true, 0, response.e);
        } else {
            UiUtils.showIconToast(true, 0, this.activity.getString(R.string.not_network_error));
        }
    }
}
