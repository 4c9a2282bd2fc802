/*
 * Runnable that reschedules itself to raise the loading progress by 2 every 100 ms while
 * loadingGroup is visible.
 */
package com.bytedance.bdoligame.play;

import android.view.View;

class ProgressTicker implements Runnable {

    final GameActivity activity;

    ProgressTicker(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reposting stops once loadingGroup is hidden, but that last run still adds 2. For
        // example, progress 40 becomes 42.
        if (activity.loadingGroup.getVisibility() == View.VISIBLE) {
            activity.loadingGroup.postDelayed(this, 100);
        }
        activity.updateLoadingProgress(activity.loadingProgress + 2);
    }
}
