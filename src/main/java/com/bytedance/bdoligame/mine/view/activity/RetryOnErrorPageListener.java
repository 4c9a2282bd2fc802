/*
 * Retry action for the no-network page shown by UserInfoLoadCallback; pressing it restarts loading
 * through the activity's startLoading.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class RetryOnErrorPageListener implements EmptyPageView.EmptyPageListener {
    final UserInfoLoadCallback owner;

    RetryOnErrorPageListener(UserInfoLoadCallback userInfoLoadCallback) {
        this.owner = userInfoLoadCallback;
    }

    @Override
    public void onAction() {
        this.owner.activity.startLoading();
    }
}
