/*
 * Handles the result of a username change for ModifyUserInfoActivity. Success logs it, writes the
 * submitted name into the name label and calls refresh with "polling". Failure logs the code and
 * message and toasts response.e, or a network error string when that is null. The label is written
 * only on success, so a failed change leaves the old name showing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;

class UsernameUpdateCallback extends com.bytedance.sdk.account.d.a.a.a_2 {
    final ModifyUserInfoActivity activity;
    final String username;

    UsernameUpdateCallback(ModifyUserInfoActivity modifyUserInfoActivity, String str) {
        this.activity = modifyUserInfoActivity;
        this.username = str;
    }

    @Override
    public void f(com.bytedance.sdk.account.d.a.a.c_2 response) {
        ModifyUserInfoActivity.logModifyResult(1, "screen_name", 200, null);
        this.activity.nameValue.setText(this.username);
        com.bytedance.sdk.account.c.d_2.d(this.activity).refresh("polling");
    }

    @Override
    public void a(com.bytedance.sdk.account.d.a.a.c_2 response, int i) {
        ModifyUserInfoActivity.logModifyResult(2, "screen_name", i, response.f);
        AppLogger.log("ModifyUserInfoActivity", "update username error, code: " + i + ", message: " + response.f);
        if (response.e != null) {
            UiUtils.showIconToast(true, 0, response.e);
        } else {
            UiUtils.showIconToast(true, 0, this.activity.getString(R.string.not_network_error));
        }
    }
}
