/*
 * Opens the developer screen after a fast run of taps. The taps are counted in the clickCount and
 * timeStamp fields stored on OurselvesActivity, the same fields OurselvesSecretTapListener uses.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class DeveloperEntryTapListener implements View.OnClickListener {
    final OurselvesActivity activity;

    DeveloperEntryTapListener(OurselvesActivity ourselvesActivity) {
        this.activity = ourselvesActivity;
    }

    // Three quick taps open the developer screen, but only when isLocalTestChannel() allows it.
    @Override
    public void onClick(View view) {
        // The gap is measured from the previous tap, because timeStamp is updated on every tap. A
        // tap after a pause resets the count to 0, so the count reaches 3 on the fourth quick tap.
        // Every further quick tap launches the screen again.
        if (System.currentTimeMillis() - this.activity.timeStamp < 1500) {
            this.activity.clickCount++;
            if (this.activity.clickCount >= 3 && this.activity.isLocalTestChannel()) {
                try {
                    // The screen is launched by class name. If the start fails, the exception is
                    // caught and printed and the current screen stays.
                    ComponentName componentName = new ComponentName(view.getContext(), "com.bytedance.bdoligame.im.activity.DeveloperActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.activity.clickCount = 0;
        }
        this.activity.timeStamp = System.currentTimeMillis();
    }
}
