/*
 * Moves the manager's current dialog to lastDialog when it is dismissed, so getActiveDialog can
 * still reach it afterwards.
 */
package com.bytedance.bdturing;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final BdTuringManager manager;

    DialogDismissListener(BdTuringManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dialogs that are no longer current are ignored.
        if (dialog.equals(manager.dialog)) {
            manager.lastDialog = manager.dialog;
            manager.dialog = null;
        }
    }
}
