/*
 * findActivity follows getBaseContext from the view's context until it meets an Activity. A null
 * view, a null base context or a context that isn't a ContextWrapper ends the walk with null.
 */
package com.bytedance.android.feedayers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity a view lives in by unwrapping its context.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
