/*
 * Exposes a static bind method over an InputDialogs.InputListener and a view; its body contains no
 * statements.
 */
package com.bytedance.bdoligame.im.chat;

import android.view.View;

public final class InputDialogHelper {

    public static void bind(InputDialogs.InputListener listener, View view) {
    }
}
