/*
 * Dialog listener whose confirm and cancel callbacks both do nothing, for dialogs whose buttons
 * need no follow-up action.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class EmptyDialogListener implements DialogUtils.DialogListener {
    final FootStatusManager manager;

    EmptyDialogListener(FootStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm(View view) {
    }

    @Override
    public void onCancel(View view) {
    }
}
