/*
 * A single-method interface, so an implementation can be a lambda or a method reference.
 */
package com.bytedance.android.feedayers.view;

/**
 * A context that hands out a feed tracker with its own view pool; the flag's meaning is left to
 * implementations, as in TrackerFactory.
 */
public interface RecyclerViewPoolProvider {
    FeedTracker create(boolean flag);
}
