/*
 * Adds and removes OnOverScrollListener registrations; ReTakeOverRecyclerView checks its layout
 * managers for this type.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public interface OverScrollListenerRegistry {
    void removeOverScrollListener(OnOverScrollListener listener);
    void addOverScrollListener(OnOverScrollListener listener);
}
