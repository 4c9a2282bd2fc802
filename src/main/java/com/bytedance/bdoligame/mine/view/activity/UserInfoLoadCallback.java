/*
 * Receives the user's profile for ModifyUserInfoActivity and switches the screen from its loading
 * state to the content or to an error page. Success copies birthYear and gender onto the activity,
 * stops and hides the loading animation, shows the content and calls refreshViews. Failure picks
 * an error page type and shows it with a listener that restarts loading.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.view.View;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.mine.model.UserProfile;
import com.bytedance.bdoligame.mine.net.MineNetUtils;

import java.util.Calendar;

class UserInfoLoadCallback implements MineNetUtils.ResultCallback<UserProfile> {
    final ModifyUserInfoActivity activity;

    UserInfoLoadCallback(ModifyUserInfoActivity modifyUserInfoActivity) {
        this.activity = modifyUserInfoActivity;
    }

    @Override
    public void onSuccess(UserProfile interestConfig) {
        this.activity.birthYear = interestConfig.birthYear;
        this.activity.gender = interestConfig.gender;
        this.activity.loadingView.cancelAnimation();
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.contentView.setVisibility(View.VISIBLE);
        // Calendar.get(1) is Calendar.YEAR, so defaultPickerIndex holds the current year, from
        // which AgeUpdateCallback later subtracts the birth year.
        this.activity.defaultPickerIndex = Calendar.getInstance().get(1);
        this.activity.refreshViews();
    }

    @Override
    public void onError(int i, String str, String str2) {
        // A third argument equal to ApiConstants.serverBusyMessage gets the load-failed page; any
        // other gets the no-network page.
        if (ApiConstants.serverBusyMessage.equals(str2)) {
            this.activity.errorPage.show(EmptyPageView.TYPE_LOAD_FAIL, new RetryOnEmptyPageListener(this));
        } else {
            this.activity.errorPage.show(EmptyPageView.TYPE_NO_NETWORK, new RetryOnErrorPageListener(this));
        }
        this.activity.loadingView.cancelAnimation();
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.errorPage.setVisibility(View.VISIBLE);
    }
}
