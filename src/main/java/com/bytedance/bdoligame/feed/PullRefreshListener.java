/*
 * Handles pull gestures on the feed list: a pull down refreshes the fragment's data, and a pull up
 * does nothing.
 */
package com.bytedance.bdoligame.feed;

import android.view.ViewGroup;

import com.bytedance.android.feedayers.view.FeedRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<FeedRecyclerView> {

    private final FeedListFragment feedFragment;

    PullRefreshListener(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
        // While the empty view is attached to the content view, the pull is closed at once and no
        // refresh starts.
        if (((ViewGroup) feedFragment.contentView).indexOfChild(feedFragment.emptyView) >= 0) {
            if (feedFragment.getPullToRefreshView() != null) {
                feedFragment.getPullToRefreshView().onRefreshComplete();
            }
            return;
        }
        f.d.g.c.a_2.b("onChanged", "onPullDownToRefresh");
        feedFragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {

    }
}
