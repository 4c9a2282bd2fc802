/*
 * Dialog listener for the confirmation shown when leaving the core-info editor. Confirming closes
 * the activity through closeActivity, while cancelling does nothing and leaves the user on the
 * screen.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

class ReturnClickListener implements DialogUtils.DialogListener {
    final SetConversationCoreActivity activity;

    ReturnClickListener(SetConversationCoreActivity setConversationCoreActivity) {
        this.activity = setConversationCoreActivity;
    }

    @Override
    public void onCancel(View view) {
    }

    @Override
    public void onConfirm(View view) {
        this.activity.closeActivity();
    }
}
