/*
 * Handles the dialog shown when the overlay is closed in the ready state: cancel leaves the queue,
 * and confirm launches the game.
 */
package com.bytedance.bdoligame.play.utils;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.R;
import com.bytedance.xplay.queue.QueueState;

class ReadyDialogListener implements DialogUtils.DialogListener {

    final FloatingViewCallback manager;

    ReadyDialogListener(FloatingViewCallback manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(View dialog) {
        manager.manager.cancelQueue();
    }

    @Override
    public void onConfirm(View dialog) {
        // The countdown may expire while the dialog is open, so the state is checked again here.
        // If it is no longer READY, only the expiry toast shows and the overlay stays.
        if (manager.manager.queueStatus != QueueState.READY) {
            UiUtils.showIconToast(true, 0, GameQueueManager.appContext.getString(R.string.join_queue_expire));
            return;
        }
        manager.manager.removeFloatingView();
        manager.manager.startGame();
    }

}
