/*
 * Click handler that closes the core-info editing screen. If the soft keyboard is showing, it
 * first hides the keyboard tied to the screen's edit text so it does not stay open after finish.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

import com.bytedance.bdoligame.common.util.UiUtils;

class CloseKeyboardOnClickListener implements View.OnClickListener {
    final SetConversationCoreActivity activity;

    CloseKeyboardOnClickListener(SetConversationCoreActivity setConversationCoreActivity) {
        this.activity = setConversationCoreActivity;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isKeyboardActive(view.getContext())) {
            UiUtils.hideKeyboard(view.getContext(), this.activity.editText);
        }
        this.activity.finish();
    }
}
