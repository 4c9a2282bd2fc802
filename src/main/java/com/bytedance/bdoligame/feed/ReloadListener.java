/*
 * Empty-page reload action with the same steps as the network retry: detach the empty view from
 * the content view, then reload the feed for the fragment's category.
 */
package com.bytedance.bdoligame.feed;

import android.view.ViewGroup;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class ReloadListener implements EmptyPageView.EmptyPageListener {

    private final FeedListFragment feedFragment;

    ReloadListener(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onAction() {
        ((ViewGroup) feedFragment.contentView).removeView(feedFragment.emptyView);
        feedFragment.dataManager.loadFeed(feedFragment.categoryId, false);
    }
}
