/*
 * Click handler for the tab views of OliTabLayout. It reads the tab index from the clicked view's
 * tag and, only when that index differs from the current tab, switches tabs and notifies the
 * selection listener.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final OliTabLayout tabLayout;

    TabClickListener(OliTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        // Each tab view must carry its index as an Integer tag; a missing tag makes this unboxing
        // throw.
        int targetTab = (Integer) v.getTag();

        if (this.tabLayout.currentTab != targetTab) {
            // Set before setCurrentTab so that call already sees the flag.
            this.tabLayout.isSettling = true;
            this.tabLayout.setCurrentTab(targetTab);

            if (this.tabLayout.tabSelectedListener != null) {
                this.tabLayout.tabSelectedListener.onTabSelected(targetTab);
            }
        }

    }
}
