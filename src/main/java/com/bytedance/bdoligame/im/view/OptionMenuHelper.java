/*
 * Calls the listener's two-argument callback with the given id and a null emoji.
 */
package com.bytedance.bdoligame.im.view;

public final class OptionMenuHelper {
    public static void invokeOptionCallback(OptionalMenuPopup.OptionMenuListener listener, int id) {
        listener.onOptionSelected(id,null);
    }
}
