/*
 * Watches the text input's edit field and forwards user edits to CloudInputView's listener,
 * reading the view's inputState and pendingText fields to decide which changes to pass on.
 */
package com.bytedance.cloudplay.base;

import android.text.Editable;
import android.text.TextWatcher;

class TextInputWatcher implements TextWatcher {

    final CloudInputView inputView;

    TextInputWatcher(CloudInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While inputState is 0, every change is ignored; text equal to pendingText is also
        // skipped, and refreshPlatform() runs only after a forwarded change.
        if (inputView.inputState == 0) {
            return;
        }
        if (!s.toString().equals(inputView.pendingText)) {
            if (inputView.listener != null) {
                inputView.listener.onTextChanged(s.toString());
                inputView.refreshPlatform();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
