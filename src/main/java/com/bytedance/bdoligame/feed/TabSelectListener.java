/*
 * Passes a tapped tab index to the manager's ViewPager, so selecting a tab switches to the page at
 * the same index.
 */
package com.bytedance.bdoligame.feed;

import com.bytedance.bdoligame.feed.widegt.OliTabLayout;

class TabSelectListener implements OliTabLayout.OnTabSelectedListener {

    private final FeedTabManager tabManager;

    TabSelectListener(FeedTabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void onTabSelected(int index) {
        tabManager.viewPager.setCurrentItem(index);
    }
}
