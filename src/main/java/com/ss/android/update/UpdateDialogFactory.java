package com.ss.android.update;

/** Makes the app's own update dialog in place of the update service's. */
public interface UpdateDialogFactory {
}
