/*
 * Logs the gender popup's confirm or cancel and, on confirm, passes the chosen value unchanged to
 * the activity's loadUserInfo.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.widegt.popup.GenderPopup;

class GenderDialogListener implements GenderPopup.GenderCallback {
    final ModifyUserInfoActivity activity;

    GenderDialogListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onCancel() {
        ModifyUserInfoActivity.logModifyPopupClick(2, "gender");
    }

    @Override
    public void onResult(int i) {
        ModifyUserInfoActivity.logModifyPopupClick(1, "gender");
        this.activity.loadUserInfo(i);
    }
}
