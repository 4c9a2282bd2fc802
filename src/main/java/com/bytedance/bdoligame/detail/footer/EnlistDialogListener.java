/*
 * Dialog callback that passes a confirm on to FootStatusManager.openUserInterest, with the event
 * info and page index fixed when it was built.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

import org.json.JSONObject;

/**
 * On confirm, opens the gender and age page; cancel only closes the dialog.
 */
class EnlistDialogListener implements DialogUtils.DialogListener {
    final FootStatusManager manager;
    final JSONObject eventInfo;
    final int nextPage;

    EnlistDialogListener(FootStatusManager manager, JSONObject eventInfo, int nextPage) {
        this.manager = manager;
        this.eventInfo = eventInfo;
        this.nextPage = nextPage;
    }

    @Override
    public void onConfirm(View view) {
        // Passes on the same JSONObject reference it was given, so later changes to it are seen
        // here.
        manager.openUserInterest(eventInfo, nextPage);
    }

    @Override
    public void onCancel(View view) {
    }
}
