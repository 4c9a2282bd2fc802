/*
 * Keeps the phone entry screen's clear button and next-button look in step with whether the field
 * is empty, checking on each text change.
 */
package com.bytedance.bdoligame.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MobileTextWatcher implements TextWatcher {
    private final InputMobileActivity activity;

    MobileTextWatcher(InputMobileActivity inputMobileActivity) {
        activity = inputMobileActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The visibility checks make the views change only on a transition: emptying the field
        // hides the clear button and dims next to 0.39 alpha, and typing the first character shows
        // it again and restores full alpha.
        if (charSequence.toString().isEmpty() && activity.clearButton.getVisibility() == View.VISIBLE) {
            activity.clearButton.setVisibility(View.GONE);
            activity.nextButton.setAlpha(0.39f);
        } else if (!charSequence.toString().isEmpty() && activity.clearButton.getVisibility() == View.GONE) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.nextButton.setAlpha(1);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
