/*
 * Three state queries and one prompt; UpdateController has public methods with these exact
 * signatures, answered from its latest check.
 */
package com.ss.android.update;

import android.content.Context;

/** The update state and prompt, as other parts of the app ask for them. */
public interface UpdateCheckerService {
    boolean isCanUpdate();

    boolean isRealCurrentVersionOut();

    boolean isUpdating();

    void showUpdateAvailDialog(Context context, String didCellar, String logId);
}
