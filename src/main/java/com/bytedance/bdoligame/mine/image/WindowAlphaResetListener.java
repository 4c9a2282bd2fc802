/*
 * Restores an activity window's alpha to fully opaque when the popup it is attached to is
 * dismissed, undoing PopupDimHelper's dimming.
 */
package com.bytedance.bdoligame.mine.image;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    WindowAlphaResetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The attributes are read, changed and passed back, because a change to the returned
        // params takes effect only once setAttributes is called.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
