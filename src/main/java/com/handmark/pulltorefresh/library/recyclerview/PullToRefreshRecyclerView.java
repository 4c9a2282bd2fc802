/*
 * Adapts PullToRefreshBase to a vertical list. Each constructor lets the base build the list, then
 * attaches a ScrollEventForwarder bound to this view. isReadyForPullStart allows a pull only when
 * the list cannot scroll further up. The two package-private methods pass scroll events on to the
 * single listener set through setOnScrollListener.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a recycler view: a pull may start once the list cannot scroll further
 * up, and the list's scroll events go on to the listener set here.
 */
public abstract class PullToRefreshRecyclerView<T extends ReTakeOverRecyclerView> extends PullToRefreshBase<T> {

    private RecyclerView.OnScrollListener onScrollListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        // The list exists only after super returns, because the base's init creates it.
        getRefreshableView().addOnScrollListener(new ScrollEventForwarder(this));
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new ScrollEventForwarder(this));
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().addOnScrollListener(new ScrollEventForwarder(this));
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        getRefreshableView().addOnScrollListener(new ScrollEventForwarder(this));
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when nothing lies above, so a list at its top, or one
        // too short to scroll, may be pulled.
        return !getRefreshableView().canScrollVertically(-1);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops the forwarding.
        onScrollListener = listener;
    }

    void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
