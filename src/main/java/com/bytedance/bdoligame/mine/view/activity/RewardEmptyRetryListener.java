/*
 * Retries from the reward empty page by reloading rewardFragment's data first and hiding the empty
 * page afterwards.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class RewardEmptyRetryListener implements EmptyPageView.EmptyPageListener {
    final RewardActivity activity;

    RewardEmptyRetryListener(RewardActivity rewardActivity) {
        this.activity = rewardActivity;
    }

    @Override
    public void onAction() {
        this.activity.rewardFragment.refreshData();
        this.activity.hideEmptyPage();
    }
}
