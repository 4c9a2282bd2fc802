/*
 * Handles the queue dialog's buttons. Cancel exits the game. Confirm runs the stored queue action,
 * but on API 23+ only if overlay permission is already granted; otherwise it asks for that
 * permission first.
 */
package com.bytedance.bdoligame.play;

import android.os.Build;
import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;

class QueueDialogListener implements DialogUtils.DialogListener {
    final GameActivity activity;
    final int requestCode;

    QueueDialogListener(GameActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(View view) {
        this.activity.exitGame();
    }

    @Override
    public void onConfirm(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.checkOverlayPermission(this.activity)) {
                activity.onQueueAction(requestCode);
            } else {
                activity.showFloatingDialog();

            }
        } else {
            // Below API 23 there is no runtime overlay check, so the action runs directly.
            activity.onQueueAction(requestCode);
        }
    }
}
