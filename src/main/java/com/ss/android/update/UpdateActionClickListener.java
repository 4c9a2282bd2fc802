/*
 * Click handler for the update action button; like RetryClickListener, it calls the activity's
 * retryDownload.
 */
package com.ss.android.update;

import android.view.View;

class UpdateActionClickListener implements View.OnClickListener {
    final UpdateProgressActivity activity;

    UpdateActionClickListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.retryDownload();
    }
}
