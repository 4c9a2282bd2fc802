/*
 * Two callbacks, one for each button of the update prompt.
 */
package com.ss.android.update;

/** Told what the user does in a custom update dialog. */
public interface UpdateDialogListener {
    void onUpdateClick();

    void onLaterClick();
}
