/*
 * Click handler that only closes the given UpdateProgressActivity and does nothing else to the
 * update.
 */
package com.ss.android.update;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UpdateProgressActivity activity;

    FinishClickListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
