/*
 * Builds a FeedTracker from a flag whose meaning each implementation decides.
 */
package com.bytedance.android.feedayers.view;

public interface TrackerFactory {
    FeedTracker create(boolean flag);
}
