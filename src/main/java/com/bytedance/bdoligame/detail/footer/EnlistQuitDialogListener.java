/*
 * Dialog callback that passes a confirm on to FootStatusManager.openQuestionnaire; selectTestTime,
 * fixed at construction, is forwarded unchanged.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

import org.json.JSONObject;

/**
 * On confirm, opens the time picker or the questionnaire; cancel only closes the dialog.
 */
class EnlistQuitDialogListener implements DialogUtils.DialogListener {
    final FootStatusManager manager;
    final JSONObject eventInfo;
    final boolean selectTestTime;

    EnlistQuitDialogListener(FootStatusManager manager, JSONObject eventInfo, boolean selectTestTime) {
        this.manager = manager;
        this.eventInfo = eventInfo;
        this.selectTestTime = selectTestTime;
    }

    @Override
    public void onConfirm(View view) {
        // The manager alone chooses between the time picker and the questionnaire, based on
        // selectTestTime.
        manager.openQuestionnaire(eventInfo, selectTestTime);
    }

    @Override
    public void onCancel(View view) {
    }
}
