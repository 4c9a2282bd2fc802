/*
 * Linear layout manager whose smooth scrolls move faster per pixel the farther the target lies
 * from the first visible item, and which reports scroll start and stop to a SmoothScrollListener.
 * A scroller set through setPendingScroller is used by the next startSmoothScroll and then
 * cleared. The manager also holds the attached HeaderFooterRecyclerView so it can report a zero
 * vertical offset at the top.
 */
package com.bytedance.android.feedayers.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.recyclerview.ExtendLinearLayoutManager;
import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.SmoothScrollListener;

public class FeedLinearLayoutManager extends ExtendLinearLayoutManager {
    private RecyclerView.SmoothScroller pendingScroller;
    private HeaderFooterRecyclerView recyclerView;

    private class FeedSmoothScroller extends LinearSmoothScroller {
        private final float scrollFactor;
        private SmoothScrollListener callback;

        FeedSmoothScroller(Context context, int i, SmoothScrollListener listener) {
            super(context);
            setTargetPosition(i);
            // The target must be set first, because the factor reads it. The factor is computed
            // once, here, so a later setTargetPosition does not change it.
            this.scrollFactor = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.callback = listener;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel is max(10 - distance/12, 1) / densityDpi. For example, target
            // 30 with first visible 6 gives a distance of 24 and a result of 8/densityDpi. From a
            // distance of 108 on, the result stays at 1/densityDpi.
            return Math.max(10.0f - (Math.abs(getTargetPosition() - FeedLinearLayoutManager.this.findFirstVisibleItemPosition()) / 12.0f), 1.0f) / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForScrolling(int i) {
            // For example, at 480 dpi with a factor of 8/480, a 480 px step takes ceil(8.0) = 8
            // ms.
            return (int) Math.ceil(Math.abs(i) * this.scrollFactor);
        }

        @Override
        protected void onStart() {
            if (this.callback != null) {
                this.callback.onStart();
            }
            super.onStart();
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (this.callback != null) {
                // The listener is dropped after its stop call, so it gets at most one onStop.
                this.callback.onStop();
                this.callback = null;
            }
        }

        @Override
        public PointF computeScrollVectorForPosition(int i) {
            return FeedLinearLayoutManager.this.computeScrollVectorForPosition(i);
        }
    }

    public FeedLinearLayoutManager(Context context) {
        super(context);
    }

    public FeedLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public void startSmoothScroll(RecyclerView recyclerView, RecyclerView.State state, int i, SmoothScrollListener listener) {
        // The target is clamped to 0..itemCount-1. For example, 50 with 20 items becomes 19, and
        // an empty list gives max(-1, 0) = 0.
        int max = Math.max(Math.min(i, getItemCount() - 1), 0);
        RecyclerView.SmoothScroller scroller = this.pendingScroller;
        // A pending scroller is used once and then cleared. In that case the listener passed here
        // is not attached.
        if (scroller == null) {
            scroller = new FeedSmoothScroller(recyclerView.getContext(), max, listener);
        }
        scroller.setTargetPosition(max);
        startSmoothScroll(scroller);
        setPendingScroller(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        // Only the first attached list of type HeaderFooterRecyclerView is kept, until detach clears it.
        if (this.recyclerView == null && (recyclerView instanceof HeaderFooterRecyclerView)) {
            this.recyclerView = (HeaderFooterRecyclerView) recyclerView;
        }
        super.onAttachedToWindow(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        this.recyclerView = null;
        super.onDetachedFromWindow(recyclerView, recycler);
    }

    public void setPendingScroller(RecyclerView.SmoothScroller scroller) {
        this.pendingScroller = scroller;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // The offset is reported as 0 while the attached HeaderFooterRecyclerView's
        // getFirstVisiblePosition returns 0. With no such list attached, the superclass value is
        // used.
        return (this.recyclerView == null || this.recyclerView.getFirstVisiblePosition() != 0) ? super.computeVerticalScrollOffset(state) : 0;
    }
}
