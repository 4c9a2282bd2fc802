/*
 * Click listener that empties the EditText it was built with; InputDialogs attaches it to the
 * editor dialog's delete icon.
 */
package com.bytedance.bdoligame.im.chat;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;

    ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}
