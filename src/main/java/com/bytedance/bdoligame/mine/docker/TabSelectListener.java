/*
 * Forwards a tab tap from OliTabLayout to the binder's ViewPager, switching to that page without
 * the smooth-scroll animation.
 */
package com.bytedance.bdoligame.mine.docker;

import com.bytedance.bdoligame.mine.widegt.OliTabLayout;

class TabSelectListener implements OliTabLayout.OnTabSelectedListener {
    final TabPagerBinder binder;

    TabSelectListener(TabPagerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onTabSelected(int position) {
        binder.viewPager.setCurrentItem(position, false);
    }
}
