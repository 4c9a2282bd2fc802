/*
 * Dialog listener whose confirm calls the activity's exitGame and whose cancel does nothing,
 * matching ConfirmListener.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

/**
 * Dialog listener for confirm or cancel.
 */
class RetryListener implements DialogUtils.DialogListener {

    final GameActivity activity;

    RetryListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view) {
        activity.exitGame();
    }

    @Override
    public void onCancel(View view) {
    }
}
