/*
 * Handles a tab tap by reading the index from the tab's tag; if it differs from currentTab, it
 * flags the change as click-driven, animates the selection and then notifies any listener.
 */
package com.bytedance.bdoligame.feed.widegt;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final OliTabLayout tabLayout;

    TabClickListener(OliTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();

        if (tabLayout.currentTab != position) {
            // Set first so the page callbacks that follow treat this change as click-driven.
            tabLayout.fromClick = true;
            tabLayout.setCurrentTab(position);
            if (tabLayout.tabSelectedListener != null) {
                tabLayout.tabSelectedListener.onTabSelected(position);
            } // end if
        } // end if
    }
}
