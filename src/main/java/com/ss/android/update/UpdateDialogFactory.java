package com.ss.android.update;

import android.app.Dialog;
import android.content.Context;

/** Makes the app's own update dialog in place of the update service's. */
public interface UpdateDialogFactory {
    /** The dialog tells listener which button the user took. */
    Dialog createDialog(Context context, String version, String whatsNew, UpdateDialogListener listener);
}
