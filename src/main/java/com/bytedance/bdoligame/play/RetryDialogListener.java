/*
 * Handles a retry dialog. Cancel goes through the activity's finish, which shows the exit
 * confirmation, and confirm runs initXplay again to redo the SDK setup.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class RetryDialogListener implements DialogUtils.DialogListener {
    final GameEventListener owner;

    RetryDialogListener(GameEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void onCancel(View view) {
        this.owner.activity.finish();
    }

    @Override
    public void onConfirm(View view) {
        owner.activity.initXplay();
    }
}
