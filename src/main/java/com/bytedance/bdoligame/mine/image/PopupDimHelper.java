/*
 * Dims an activity's window to 70% opacity while a popup is shown, and registers a dismiss
 * listener that restores full opacity when the popup closes.
 */
package com.bytedance.bdoligame.mine.image;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Helper class that dims background when popup window showing.
 */
public class PopupDimHelper {
    public static void dimBackground(Activity activity, PopupWindow popupWindow) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // This replaces any dismiss listener already set on the popup; setting another listener
        // afterwards would leave the window dimmed.
        popupWindow.setOnDismissListener(new WindowAlphaResetListener(activity));
    }
}
