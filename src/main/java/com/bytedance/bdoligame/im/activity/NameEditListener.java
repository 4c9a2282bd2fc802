/*
 * Input-dialog listener for renaming the group. Confirming sends the entered text to the
 * conversation core with a NameUpdateCallback, which keeps this listener for access to the
 * activity. Cancelling hands the dialog view to InputDialogHelper.bind.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

import com.bytedance.bdoligame.im.chat.InputDialogHelper;
import com.bytedance.bdoligame.im.chat.InputDialogs;

class NameEditListener implements InputDialogs.InputListener {
    final ConversationDetailActivity activity;

    NameEditListener(ConversationDetailActivity conversationDetailActivity) {
        this.activity = conversationDetailActivity;
    }

    @Override
    public void onCancel(View view) {
        InputDialogHelper.bind(this, view);
    }

    @Override
    public void onConfirm(View view, CharSequence charSequence) {
        String str = charSequence.toString();
        this.activity.conversationCore.updateName(str, new NameUpdateCallback(this, str));
    }
}
