/*
 * Empty-page retry action: it removes the fragment's empty view from the content view, then asks
 * the fragment's data manager to load the feed again for the current category.
 */
package com.bytedance.bdoligame.feed;

import android.view.ViewGroup;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class NetworkRetryListener implements EmptyPageView.EmptyPageListener {

    private final FeedListFragment feedFragment;

    NetworkRetryListener(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onAction() {
        ((ViewGroup) feedFragment.contentView).removeView(feedFragment.emptyView);
        feedFragment.dataManager.loadFeed(feedFragment.categoryId, false);
    }
}
