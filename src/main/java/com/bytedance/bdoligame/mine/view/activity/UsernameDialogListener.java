/*
 * Logs the username popup's confirm or cancel under "screen_name" and, on confirm, hands the
 * entered text to the activity's submitField.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.widegt.popup.UsernamePopup;

class UsernameDialogListener implements UsernamePopup.UsernameCallback {
    final ModifyUserInfoActivity activity;

    UsernameDialogListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onCancel() {
        ModifyUserInfoActivity.logModifyPopupClick(2, "screen_name");
    }

    @Override
    public void onResult(String username) {
        ModifyUserInfoActivity.logModifyPopupClick(1, "screen_name");
        this.activity.submitField(username);
    }
}
