/*
 * Closes the reward screen from its empty page, reporting -1 (RESULT_OK) to the caller before
 * finishing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class RewardEmptyCloseListener implements EmptyPageView.EmptyPageListener {
    final RewardActivity activity;

    RewardEmptyCloseListener(RewardActivity rewardActivity) {
        this.activity = rewardActivity;
    }

    @Override
    public void onAction() {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
