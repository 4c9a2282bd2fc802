/*
 * Reports the room left in the edited text to the activity after every edit; only afterTextChanged
 * does anything.
 */
package com.bytedance.bdoligame.im.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the notice may still take as it is edited.
 */
class CoreTextWatcher implements TextWatcher {
    final SetConversationCoreActivity activity;

    CoreTextWatcher(SetConversationCoreActivity setConversationCoreActivity) {
        this.activity = setConversationCoreActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The result goes below zero past the limit: 105 characters with maxLength 100 report -5.
        this.activity.updateCountText(this.activity.maxLength - s.length());
    }
}
