/*
 * Dialog listener whose confirm finishes the activity directly and whose cancel does nothing.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

/**
 * Dialog listener for confirm or cancel.
 */
class FinishListener implements DialogUtils.DialogListener {

    final GameActivity activity;

    FinishListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls finish directly, not exitGame as ConfirmListener does, so only the activity's own
     * finish path runs.
     */
    @Override
    public void onConfirm(View view) {
        activity.finish();
    }

    @Override
    public void onCancel(View view) {
    }
}
