/*
 * Handles the cancel button of UpdateProgressActivity: runs the cancel callback if one is set,
 * cancels the download, and closes the activity.
 */
package com.ss.android.update;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {
    final UpdateProgressActivity activity;

    CancelDownloadClickListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.cancelCallback != null) {
            this.activity.cancelCallback.onCancel();
        }
        // Cleared after firing so the callback runs at most once.
        this.activity.cancelCallback = null;

        this.activity.updateService.cancelDownload();
        this.activity.finish();
    }
}
