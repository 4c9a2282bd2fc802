/*
 * Runnable posted by showInputDialog that opens the soft keyboard for the editor only if the
 * dialog is still showing when it runs, so a dialog dismissed in the meantime gets no keyboard.
 */
package com.bytedance.bdoligame.im.chat;

import android.app.Dialog;
import android.widget.EditText;

import com.bytedance.bdoligame.common.util.UiUtils;

final class ShowKeyboardTask implements Runnable {
    final Dialog dialog;
    final EditText editText;

    ShowKeyboardTask(Dialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (this.dialog.isShowing()) {
            UiUtils.showKeyboard(editText.getContext(), this.editText);
        }
    }
}
