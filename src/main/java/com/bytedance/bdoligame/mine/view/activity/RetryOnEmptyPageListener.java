/*
 * Retry action for the load-failed page shown by UserInfoLoadCallback; pressing it calls the
 * activity's startLoading again.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class RetryOnEmptyPageListener implements EmptyPageView.EmptyPageListener {
    final UserInfoLoadCallback owner;

    RetryOnEmptyPageListener(UserInfoLoadCallback userInfoLoadCallback) {
        this.owner = userInfoLoadCallback;
    }

    @Override
    public void onAction() {
        this.owner.activity.startLoading();
    }
}
