/*
 * Reacts only to negative over-scroll deltas on a PullToRefreshRecyclerView. It cancels any
 * pending ease-back animation, sets the distance on first use, applies the reported delta at once
 * through OverScrollHelper, and posts an OverScrollAnimator to run 16 ms later. The animator reads
 * overScrollDistance from this object, and finish reports do nothing.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.os.Handler;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import refresh.core.widget.base.OverScrollHelper;

class OverScrollHandler implements OnOverScrollListener {
    final PullToRefreshRecyclerView view;
    /**
     * -1 means not yet set; the first negative delta replaces it with the negated scaled overfling
     * distance, so 6 px becomes -6.
     */
    float overScrollDistance;
    private Runnable pendingAnimation;

    OverScrollHandler(PullToRefreshRecyclerView view) {
        this.view = view;
        this.overScrollDistance = -1;
    }

    @Override
    public void onOverScroll(int delta) {
        if(delta < 0) {
            // A view that is not attached has no Handler, so nothing is scheduled and the step is
            // dropped.
            Handler handler = view.getHandler();
            if(handler == null)
                return;
            // Only the latest step eases back, and each new step restarts the 100 ms timer.
            if(pendingAnimation != null) {
                handler.removeCallbacks(pendingAnimation);
            }
            if(overScrollDistance == -1.0f) {
                //先从ViewConfuguration获取一个默认回弹的最初dp
                ViewConfiguration config = ViewConfiguration.get(view.getContext());
                overScrollDistance = -1.0f * config.getScaledOverflingDistance();
            }
            boolean isTouching = false;
            ReTakeOverRecyclerView recyclerView = (ReTakeOverRecyclerView)view.getRefreshableView();
            if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            	isTouching = true;
            }
            pendingAnimation = new OverScrollAnimator(this, isTouching, handler);
            handler.postDelayed(pendingAnimation, 16l);

            OverScrollHelper.overScrollBy(view, 0, 0, 1, delta - 1, isTouching);

        }

    }

    @Override
    public void onOverScrollFinished(int startValue) {
    }
}
