package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller for the staggered grid manager, always moving along the vertical axis.
 */
class StaggeredSmoothScroller extends LinearSmoothScroller {

    final ExtendStaggeredGridLayoutManager manager;

    StaggeredSmoothScroller(ExtendStaggeredGridLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    // the requested snap preference is replaced by 0
    @Override
    public int calculateDyToMakeVisible(View targetView, int snapPreference) {
        return super.calculateDyToMakeVisible(targetView, 0);
    }


    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Up (-1) when there are no children or the target is above the first child, else down
        // (1); x is always 0.
        final int direction = getChildCount() == 0
                || targetPosition < manager.getPosition(manager.getChildAt(0)) ? -1 : 1;
        if (direction == 0) {
            return null;
        }
        return new PointF(0, direction);
    }
}
