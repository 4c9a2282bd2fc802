/*
 * Implements UpdateCheckerService by forwarding each call unchanged to the shared UpdateController
 * instance, with no logic or state of its own.
 */
package com.ss.android.update;

import android.content.Context;

public class SSUpdateChecker implements UpdateCheckerService {

    /**
     * Taken once per checker, at construction, from UpdateController's getInstance.
     */
    private UpdateController mUpdateHelper = UpdateController.getInstance();

    @Override
    public boolean isCanUpdate() {
        return mUpdateHelper.isCanUpdate();
    }

    @Override
    public boolean isRealCurrentVersionOut() {
        return mUpdateHelper.isRealCurrentVersionOut();
    }

    @Override
    public boolean isUpdating() {
        return mUpdateHelper.isUpdating();
    }

    @Override
    public void showUpdateAvailDialog(Context context, String didCellar, String logId) {
        mUpdateHelper.showUpdateAvailDialog(context, didCellar, logId);
    }
}
