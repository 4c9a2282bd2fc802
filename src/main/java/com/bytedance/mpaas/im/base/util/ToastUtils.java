/*
 * Shows short toasts in the IM screens, from text, from a string resource id, or from a whole
 * inflated layout.
 */
package com.bytedance.mpaas.im.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Short toasts of the IM screens.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A toast showing the given layout instead of a text. */
    public static void showLayoutToast(Context context, int layoutId) {
        Toast toast = new Toast(context);
        // Inflated with no parent, so the root's layout_ attributes have nothing to apply to and
        // are dropped.
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
