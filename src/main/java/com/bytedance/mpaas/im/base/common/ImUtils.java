/*
 * Static helpers for the IM screens: short toasts, bracketed log text of arrays, JSON text of any
 * object through one shared Gson, and an editable copy of an edit box's content.
 */
package com.bytedance.mpaas.im.base.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Arrays;

/** Small helpers of the IM screens: toasts, log text of arrays, JSON of message contents. */
public final class ImUtils {
    private static final Gson GSON = new Gson();

    private ImUtils() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String arrayToString(String[] array) {
        // Arrays.toString gives "[a, b]" for {"a", "b"} and "null" for a null array.
        return Arrays.toString(array);
    }

    public static String arrayToString(int[] array) {
        return Arrays.toString(array);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The edit box's text with its spans (emoji images, mentions), to edit and put back. */
    public static SpannableStringBuilder getSpannable(EditText editText) {
        // A new builder: changes made to it show in the box only after it is set back.
        return new SpannableStringBuilder(editText.getText());
    }
}
