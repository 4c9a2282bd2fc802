/*
 * Forwards a pull-down gesture on the list to FeedListFragment.refreshData, which asks the
 * controller to load rewards; the resulting status and refresh updates are handled by the
 * fragment's observers, and pull-up does nothing.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.util.Log;

import com.bytedance.android.feedayers.view.FeedRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TabPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<FeedRecyclerView> {
    final FeedListFragment fragment;

    TabPullRefreshListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
        Log.e("onChanged", "onPullDownToRefresh");
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
    }
}
