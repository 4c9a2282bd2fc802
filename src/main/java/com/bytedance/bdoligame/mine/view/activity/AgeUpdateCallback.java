/*
 * Receives the server's answer to an age change made through AgePickerListener. On success it
 * stores the picked value in the activity's birthYear and refreshes the age label; on error it
 * logs the failure and shows a generic error toast.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.view.View;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.net.MineNetUtils;

class AgeUpdateCallback implements MineNetUtils.ResultCallback<String> {
    final int age;
    final AgePickerListener owner;

    AgeUpdateCallback(AgePickerListener agePickerListener, int i) {
        this.owner = agePickerListener;
        this.age = i;
    }

    @Override
    public void onSuccess(String string) {
        ModifyUserInfoActivity.logModifyResult(1, "age", 200, null);
        this.owner.activity.birthYear = this.age;
        // The label is defaultPickerIndex minus birthYear, and UserInfoLoadCallback sets
        // defaultPickerIndex to the current year, so a value 25 below it shows "25 岁".
        this.owner.activity.yearValue.setText((this.owner.activity.defaultPickerIndex - this.owner.activity.birthYear) + " 岁");
        this.owner.activity.yearSelectIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(int i, String str, String str2) {
        ModifyUserInfoActivity.logModifyResult(2, "age", i, str);
        UiUtils.showIconToast(true, 0, this.owner.activity.getString(R.string.modify_error));
    }
}
