/*
 * Cancel-button handler for dialogs built by DialogUtils: it dismisses whichever dialog dialogRef
 * still holds, then calls the listener's onCancel when a listener was given.
 */
package com.bytedance.bdoligame.common.util;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final DialogUtils.DialogListener listener;

    DialogCancelListener(DialogUtils.DialogListener dialogListener) {
        listener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        if (DialogUtils.dialogRef.get() != null) {
            DialogUtils.dialogRef.get().dismiss();
        }
        if (listener != null) {
            listener.onCancel(v);
        }
    }
}
