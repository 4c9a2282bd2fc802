/*
 * Runnable that shows the bad-network icon toast using the activity's string resource, then clears
 * activity.speedCheckTask.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.bdoligame.common.util.UiUtils;

class NetStateToastTask implements Runnable {

    final GameActivity activity;

    NetStateToastTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtils.showIconToast(true, R.mipmap.toast_attention, activity.getResources().getText(R.string.info_net_state_bad)
        );
        // Clearing the field after the toast tells the activity that this check has already fired.
        activity.speedCheckTask = null;
    }
}
