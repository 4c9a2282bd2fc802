/*
 * Retry action for the reward empty page: asks rewardFragment to reload its data, then hides the
 * empty page.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class RewardEmptyRetryAltListener implements EmptyPageView.EmptyPageListener {
    final RewardActivity activity;

    RewardEmptyRetryAltListener(RewardActivity rewardActivity) {
        this.activity = rewardActivity;
    }

    @Override
    public void onAction() {
        this.activity.rewardFragment.refreshData();
        this.activity.hideEmptyPage();
    }
}
