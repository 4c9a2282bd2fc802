/*
 * Forwards each edit of the watched field to InputCaptchaActivity.onCaptchaTextChanged as a
 * String, from onTextChanged only; the before and after hooks do nothing.
 */
package com.bytedance.bdoligame.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CaptchaTextWatcher implements TextWatcher {
    private final InputCaptchaActivity activity;

    CaptchaTextWatcher(InputCaptchaActivity ctx) {
        activity = ctx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Converting here hands the activity a copy of the current text instead of the live
        // buffer.
        String code = s.toString();
        activity.onCaptchaTextChanged(code);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
