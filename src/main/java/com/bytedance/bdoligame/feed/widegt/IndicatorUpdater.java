/*
 * Posted by the tab layout after a tab change. It reads the selected tab's edges into targetBounds
 * and animates the indicator from the previously saved currentBounds to them, or only requests a
 * redraw when the edges have not moved.
 */
package com.bytedance.bdoligame.feed.widegt;

import android.widget.TextView;

class IndicatorUpdater implements Runnable {
    final OliTabLayout tabLayout;

    IndicatorUpdater(OliTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // Assumes every child of tabContainer is a TextView and that currentTab is a valid child
        // index.
        TextView target = (TextView) tabLayout.tabContainer.getChildAt(tabLayout.currentTab);
        tabLayout.targetBounds.left = target.getLeft();
        tabLayout.targetBounds.right = target.getRight();
        // 如果位置没变化，并不需要再做动画
        if (tabLayout.currentBounds.left != tabLayout.targetBounds.left
                || tabLayout.currentBounds.right != tabLayout.targetBounds.right) {
            tabLayout.indicatorAnimator.setObjectValues(tabLayout.currentBounds, tabLayout.targetBounds);
            tabLayout.indicatorAnimator.setDuration(tabLayout.indicatorAnimationDuration);
            tabLayout.indicatorAnimator.start();
        } else {
            tabLayout.invalidate();
        }
    }
}
