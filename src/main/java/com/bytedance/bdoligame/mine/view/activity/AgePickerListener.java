/*
 * Handles the date picker's callbacks for the age row of ModifyUserInfoActivity. A confirmed value
 * is logged with code 1 and sent to the server together with the activity's current gender, and a
 * cancel is only logged with code 2.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.net.MineNetUtils;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerDialogFragment;

class AgePickerListener implements DatePickerDialogFragment.DatePickerCallback {
    final ModifyUserInfoActivity activity;

    AgePickerListener(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onDateSet(int i) {
        ModifyUserInfoActivity.logModifyPopupClick(1, "age");
        // The server's answer is applied to the activity in AgeUpdateCallback.
        MineNetUtils.postUserInterestByGender(i, this.activity.gender, new AgeUpdateCallback(this, i));
    }

    @Override
    public void onCancel() {
        ModifyUserInfoActivity.logModifyPopupClick(2, "age");
    }
}
