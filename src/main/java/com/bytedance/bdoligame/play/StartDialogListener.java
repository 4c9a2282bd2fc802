/*
 * Handles a start dialog. Cancel goes through the activity's finish, which shows the exit
 * confirmation, and confirm calls startGame to fetch a new user token.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class StartDialogListener implements DialogUtils.DialogListener {
    final GameEventListener owner;

    StartDialogListener(GameEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void onCancel(View view) {
        this.owner.activity.finish();
    }

    @Override
    public void onConfirm(View view) {
        this.owner.activity.startGame();
    }
}
