/*
 * Text watcher that enables its target view exactly when the text is non-empty; InputDialogs uses
 * it to keep the confirm button disabled while the input is blank. Only onTextChanged acts.
 */
package com.bytedance.bdoligame.im.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

final class EnableOnTextChangedWatcher implements TextWatcher {
    final TextView targetView;

    EnableOnTextChangedWatcher(TextView view) {
        this.targetView = view;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        targetView.setEnabled(!TextUtils.isEmpty(s));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
