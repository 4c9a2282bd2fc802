/*
 * Shows the version details after a quick streak of taps. The taps are counted in the clickCount
 * and timeStamp fields of OurselvesActivity.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.view.View;

class OurselvesSecretTapListener implements View.OnClickListener {
    final OurselvesActivity activity;

    OurselvesSecretTapListener(OurselvesActivity ourselvesActivity) {
        this.activity = ourselvesActivity;
    }

    // Five taps, each within 1.5 seconds of the previous one, show the version details.
    @Override
    public void onClick(View view) {
        // A tap after more than 1.5 seconds resets the count to 0, so the count reaches 5 on the
        // sixth quick tap. Each later quick tap calls showVersionDetail again.
        if (System.currentTimeMillis() - this.activity.timeStamp < 1500) {
            this.activity.clickCount++;
            if (this.activity.clickCount >= 5) {
                this.activity.showVersionDetail();
            }
        } else {
            this.activity.clickCount = 0;
        }
        this.activity.timeStamp = System.currentTimeMillis();
    }
}
