/*
 * Receives the year picker's events for UserInterestActivity. A picked value becomes birthYear and
 * is shown as text, and closing the dialog puts the year arrow back to its down icon. Cancel does
 * nothing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerDialogFragment;

class UserInterestPickerListener implements DatePickerDialogFragment.DatePickerCallback {
    final UserInterestActivity activity;

    UserInterestPickerListener(UserInterestActivity userInterestActivity) {
        this.activity = userInterestActivity;
    }

    @Override
    public void onDateSet(int i) {
        this.activity.birthYear = i;
        this.activity.yearText.setText(String.valueOf(i));
        // -16777216 is 0xFF000000, opaque black.
        this.activity.yearText.setTextColor(-16777216);
    }

    @Override
    public void dismissDialog() {
        this.activity.yearIcon.setBackgroundResource(R.mipmap.year_icon_down);
    }

    @Override
    public void onCancel() {
    }
}
