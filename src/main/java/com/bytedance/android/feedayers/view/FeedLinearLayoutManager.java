package com.bytedance.android.feedayers.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w;

import com.handmark.pulltorefresh.library.recyclerview.ExtendLinearLayoutManager;
import com.handmark.pulltorefresh.library.recyclerview.a_2;
import com.handmark.pulltorefresh.library.recyclerview.q;

public class FeedLinearLayoutManager extends ExtendLinearLayoutManager {
    private RecyclerView.t pendingScroller;
    private a_2 recyclerView;

    /**
     * Smooth scroller whose speed depends on how far the target is from the current position.
     */
    private class FeedSmoothScroller extends w {
        private final float scrollFactor;
        private q callback;

        FeedSmoothScroller(Context context, int i, q listener) {
            super(context);
            c(i);
            // Speed is computed once at construction, so the distance used is the one at that
            // moment.
            this.scrollFactor = a(context.getResources().getDisplayMetrics());
            this.callback = listener;
        }

        @Override
        protected float a(DisplayMetrics displayMetrics) {
            // Farther targets scroll faster per pixel: distance 0 gives 10/dpi, distance 108 or
            // more floors at 1/dpi per pixel.
            return Math.max(10.0f - (Math.abs(c() - FeedLinearLayoutManager.this.S()) / 12.0f), 1.0f) / displayMetrics.densityDpi;
        }

        @Override
        protected int e(int i) {
            // Rounds up so any nonzero distance takes at least 1 ms.
            return (int) Math.ceil(Math.abs(i) * this.scrollFactor);
        }

        @Override
        protected void f() {
            if (this.callback != null) {
                this.callback.onStart();
            }
            // Listener is notified before the scroll starts.
            super.f();
        }

        @Override
        protected void g() {
            super.g();
            if (this.callback != null) {
                this.callback.onStop();
                // Cleared so a scroller reused later does not report stop twice.
                this.callback = null;
            }
        }

        @Override
        public PointF a(int i) {
            return FeedLinearLayoutManager.this.a(i);
        }
    }

    public FeedLinearLayoutManager(Context context) {
        super(context);
    }

    public FeedLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.u state, int i, q listener) {
        // Clamps the target into [0, itemCount-1]; an empty list yields 0.
        int max = Math.max(Math.min(i, x() - 1), 0);
        RecyclerView.t scroller = this.pendingScroller;
        if (scroller == null) {
            // A pending scroller set by the caller takes precedence; otherwise a distance-aware
            // one is built.
            scroller = new FeedSmoothScroller(recyclerView.getContext(), max, listener);
        }
        scroller.c(max);
        b(scroller);
        // The pending scroller is used for one scroll only.
        setPendingScroller(null);
    }

    @Override
    public void b(RecyclerView recyclerView) {
        // Only the first attached list of type a_2 is kept, until detach clears it.
        if (this.recyclerView == null && (recyclerView instanceof a_2)) {
            this.recyclerView = (a_2) recyclerView;
        }
        super.b(recyclerView);
    }

    @Override
    public void b(RecyclerView recyclerView, RecyclerView.p recycler) {
        // Dropped on detach so the manager does not hold onto a detached list.
        this.recyclerView = null;
        super.b(recyclerView, recycler);
    }

    public void setPendingScroller(RecyclerView.t scroller) {
        this.pendingScroller = scroller;
    }

    @Override
    public int e(RecyclerView.u state) {
        // Reports 0 when the first visible position is 0, otherwise defers to the superclass.
        return (this.recyclerView == null || this.recyclerView.getFirstVisiblePosition() != 0) ? super.e(state) : 0;
    }
}
