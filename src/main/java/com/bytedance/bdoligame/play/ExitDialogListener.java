/*
 * Dialog listener that InitCallback opens after a ticket fetch fails. Confirm calls startGame on
 * the callback's activity to try again, and cancel finishes that activity.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

/**
 * Dialog listener for confirm or cancel.
 */
class ExitDialogListener implements DialogUtils.DialogListener {

    /**
     * The activity is reached through parent.activity, so both buttons act on the activity whose
     * token fetch failed.
     */
    final InitCallback parent;

    ExitDialogListener(InitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(View view) {
        parent.activity.finish();
    }

    @Override
    public void onConfirm(View view) {
        parent.activity.startGame();
    }
}
