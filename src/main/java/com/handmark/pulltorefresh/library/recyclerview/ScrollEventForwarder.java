/*
 * Relays RecyclerView scroll offsets and scroll-state changes to the PullToRefreshRecyclerView it
 * was built for, passing every argument through unchanged.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class ScrollEventForwarder extends RecyclerView.OnScrollListener {
    final PullToRefreshRecyclerView target;

    ScrollEventForwarder(PullToRefreshRecyclerView target) {
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        target.onRecyclerViewScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        target.onRecyclerViewScrollStateChanged(recyclerView, newState);
    }
}
