/*
 * Handles the confirm dialog shown while the user is queued: the cancel button leaves the queue
 * through the manager, and confirm does nothing, so the user stays in line.
 */
package com.bytedance.bdoligame.play.utils;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class QuitDialogListener implements DialogUtils.DialogListener {

    final FloatingViewCallback manager;

    QuitDialogListener(FloatingViewCallback manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(View view) {
        manager.manager.cancelQueue();
    }

    @Override
    public void onConfirm(View view) {

    }

}
