/*
 * Click handler that asks the given UpdateProgressActivity to start its download again through
 * retryDownload.
 */
package com.ss.android.update;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final UpdateProgressActivity activity;

    RetryClickListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.retryDownload();
    }
}
