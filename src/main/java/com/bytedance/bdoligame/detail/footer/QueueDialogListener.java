/*
 * Handles the prompt shown when the user is already queued for another game: confirming leaves
 * that queue and then starts play through the footer manager, while cancelling does nothing.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.mpaas.play.IPlayService;

class QueueDialogListener implements DialogUtils.DialogListener {
    final EnterGameClickListener owner;
    final IPlayService service;
    QueueDialogListener(EnterGameClickListener owner, IPlayService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void onConfirm(View v) {
        service.quitQueue();
        owner.manager.onPlayClicked();
    }

    @Override
    public void onCancel(View view) {
    }
}
