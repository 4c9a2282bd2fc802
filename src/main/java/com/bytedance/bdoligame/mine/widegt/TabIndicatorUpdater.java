/*
 * Runnable that measures the current tab's view in the strip and writes its edges into
 * endPosition. It then animates the indicator from startPosition to those edges, or only redraws
 * the layout when neither edge moved.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.widget.TextView;

class TabIndicatorUpdater implements Runnable {

    final OliTabLayout tabLayout;

    TabIndicatorUpdater(OliTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // The child at currentTab must be a TextView, and its left and right are only meaningful
        // once the strip has been laid out.
        TextView targetView = (TextView) this.tabLayout.tabStrip.getChildAt(this.tabLayout.currentTab);

        this.tabLayout.endPosition.left = targetView.getLeft();
        this.tabLayout.endPosition.right = targetView.getRight();

        // Example: a start of 0–120 and an end of 120–240 runs the animator; equal left and right
        // edges skip it.
        if (this.tabLayout.startPosition.left != this.tabLayout.endPosition.left
                || this.tabLayout.startPosition.right != this.tabLayout.endPosition.right) {

            this.tabLayout.indicatorAnimator.setObjectValues(this.tabLayout.startPosition, this.tabLayout.endPosition);
            this.tabLayout.indicatorAnimator.setDuration(this.tabLayout.indicatorDuration);
            this.tabLayout.indicatorAnimator.start();
        } else {
            this.tabLayout.invalidate();
        }
    }
}
