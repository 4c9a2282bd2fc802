/*
 * Dialog listener where cancel finishes the activity and confirm posts the activity's timeoutTask
 * on gameView to run 10 seconds later.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class ExitOrRetryListener implements DialogUtils.DialogListener {

    final GameActivity activity;

    ExitOrRetryListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View view) {
        activity.finish();
    }

    @Override
    public void onConfirm(View view) {
        // Nothing is posted while timeoutPending is true, so the task stays off the queue while
        // GameEventListener's type 5 handling has it suspended.
        if (!activity.timeoutPending) {
            activity.gameView.postDelayed(activity.timeoutTask, 10000);
        }
    }
}
