/*
 * Abstract synchronized view pool whose subclasses define how to attach to a RecyclerView and
 * detach.
 */
package com.bytedance.android.feedayers.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedTracker extends SynchronizedRecycledViewPool {
    public abstract void attach(RecyclerView recyclerView);

    public abstract void detach();
}
