/*
 * Retry action for the no-network error page: tapping it reloads the detail with refresh true
 * through the activity held by the failed load's callback.
 */
package com.bytedance.bdoligame.detail;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class GameDetailErrorRetryListener implements EmptyPageView.EmptyPageListener {
    final GameDetailLoadCallback outerCallback;

    GameDetailErrorRetryListener(GameDetailLoadCallback outerCallback) {
        this.outerCallback = outerCallback;
    }

    @Override
    public void onAction() {
        // 重试
        outerCallback.activity.loadDetail(true);
    }
}
