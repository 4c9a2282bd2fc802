/*
 * Runs on the executor: asks the reporter for verification data for the parsed type and info, then
 * posts DismissAndShowTask to the UI thread with the returned message.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.util.Pair;

class VerifyTask implements Runnable {

    final BdTuringManager manager;
    final Activity activity;
    final Pair result;
    final VerifyCallback callback;

    VerifyTask(BdTuringManager manager, Activity activity, Pair result, VerifyCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        String message = manager.reporter.requestVerifyData(activity, (int) result.first, (String) (result.second));
        BdTuringLogger.logDebug("BdTuring", message);

        // A finishing activity cannot host the dialog, so the fetched data is dropped and the
        // callback is not called.
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new DismissAndShowTask(this, message));
    }
}
