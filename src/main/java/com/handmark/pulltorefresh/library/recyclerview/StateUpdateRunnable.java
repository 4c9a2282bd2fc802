/*
 * Lets updateState on a PullToRefreshRecyclerView run later as a Runnable.
 */
package com.handmark.pulltorefresh.library.recyclerview;

class StateUpdateRunnable implements Runnable {
    final PullToRefreshRecyclerView view;

    StateUpdateRunnable(PullToRefreshRecyclerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateState();
    }
}
