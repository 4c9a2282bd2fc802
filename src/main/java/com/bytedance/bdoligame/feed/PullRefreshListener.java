package com.bytedance.bdoligame.feed;

import android.view.ViewGroup;

import com.bytedance.android.feedayers.view.FeedRecyclerView;

/**
 * Pull-down refresh is skipped while the empty page is showing; the spinner is just stopped.
 */
class PullRefreshListener implements f.g.a.a.j_2.g_2<FeedRecyclerView> {

    private final FeedFragment feedFragment;

    PullRefreshListener(FeedFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void b(f.g.a.a.j_2<FeedRecyclerView> refreshView) {
        // An empty page attached to the content view means no feed is on screen, so there is
        // nothing to refresh.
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
    public void a(f.g.a.a.j_2<FeedRecyclerView> refreshView) {

    }
}
