/*
 * Applies the server's answer to a gender change. On success it logs the change and stores the new
 * value on the activity; for values 1 and 2 it also shows the boy or girl label and hides the
 * selection icon. An error logs the code and message and shows a generic toast.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.view.View;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.net.MineNetUtils;

class GenderUpdateCallback implements MineNetUtils.ResultCallback<String> {
    final ModifyUserInfoActivity activity;
    final int gender;

    GenderUpdateCallback(ModifyUserInfoActivity modifyUserInfoActivity, int i) {
        this.activity = modifyUserInfoActivity;
        this.gender = i;
    }

    @Override
    public void onSuccess(String string) {
        ModifyUserInfoActivity.logModifyResult(1, "gender", 200, null);
        this.activity.gender = this.gender;
        // Any value other than 1 or 2 is stored, but the label and icon stay as they were.
        if (this.activity.gender == 1) {
            this.activity.genderSelectIcon.setVisibility(View.INVISIBLE);
            this.activity.genderValue.setText(R.string.boy);
        } else if (this.activity.gender == 2) {
            this.activity.genderSelectIcon.setVisibility(View.INVISIBLE);
            this.activity.genderValue.setText(R.string.girl);
        }
    }

    @Override
    public void onError(int i, String str, String str2) {
        ModifyUserInfoActivity.logModifyResult(2, "gender", i, str);
        UiUtils.showIconToast(true, 0, this.activity.getString(R.string.modify_error));
    }
}
