/*
 * Watches a Boolean flag and calls the fragment's refreshAll when it is true; false and null
 * values are ignored.
 */
package com.bytedance.bdoligame.feed;

import androidx.lifecycle.Observer;

class RefreshAllObserver implements Observer<Boolean> {

    private final FeedListFragment feedFragment;

    RefreshAllObserver(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            f.d.g.c.a_2.b("onChanged", "refreshListAll");
            feedFragment.refreshAll();
        }
    }
}
