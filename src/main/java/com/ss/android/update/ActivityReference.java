/*
 * Pairs a weakly held Activity with a timestamp that starts at -1.
 */
package com.ss.android.update;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityReference {
    public WeakReference<Activity> activityRef;
    public long timestamp = -1;
}
