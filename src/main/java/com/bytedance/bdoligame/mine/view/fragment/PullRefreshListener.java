/*
 * Connects the pull-to-refresh view of a MyTestFeedFragment to its reloadData, so pulling down
 * reloads the feed.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import com.bytedance.android.feedayers.view.FeedRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<FeedRecyclerView> {
    final MyTestFeedFragment presenter;

    PullRefreshListener(MyTestFeedFragment presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
        presenter.reloadData();
    }

    /**
     * Pulling up has no effect here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
    }
}
