/*
 * Click handler that clears both update notifications, available and ready, through the activity's
 * update service, then closes the activity.
 */
package com.ss.android.update;

import android.view.View;

class CancelNotifyClickListener implements View.OnClickListener {
    final UpdateProgressActivity activity;

    CancelNotifyClickListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.updateService.cancelNotifyAvai();
        this.activity.updateService.cancelNotifyReady();
        this.activity.finish();
    }
}
