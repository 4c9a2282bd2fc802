/*
 * StaggeredGridLayoutManager with the same over-scroll reporting as ExtendLinearLayoutManager:
 * after each scroll step, the distance the superclass did not consume is passed to every
 * registered listener. Its smooth scroll uses StaggeredSmoothScroller, which takes the target
 * position unclamped and has no start or stop callback.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements OverScrollListenerRegistry {

    /**
     * Created lazily by addOverScrollListener; copy-on-write so listeners may unregister from
     * inside a callback.
     */
    private CopyOnWriteArrayList<OnOverScrollListener> scrollListeners;

    public ExtendStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = super.scrollHorizontallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            // For example, asking for -40 px at the start edge with -15 consumed reports -25.
            int overScroll = dy - result;
            if (overScroll != 0) {
                for (OnOverScrollListener scrollListener : scrollListeners) {
                    // Horizontal leftovers use onOverScrollFinished; vertical ones use
                    // onOverScroll.
                    scrollListener.onOverScrollFinished(overScroll);
                }
            }
        }
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = super.scrollVerticallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            int overScroll = dy - result;
            if (overScroll != 0) {
                for (OnOverScrollListener scrollListener : scrollListeners) {
                    scrollListener.onOverScroll(overScroll);
                }
            }
        }
        return result;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive item animations are off, as in ExtendLinearLayoutManager.
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        StaggeredSmoothScroller linearSmoothScroller =
                new StaggeredSmoothScroller(this, recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void removeOverScrollListener(OnOverScrollListener scrollListener) {
        if (scrollListeners != null && scrollListener != null) {
            scrollListeners.remove(scrollListener);
        }
    }

    @Override
    public void addOverScrollListener(OnOverScrollListener scrollListener) {
        // Ignores null and listeners already in the list, so each is called once per scroll step.
        if (scrollListener == null) {
            return;
        }

        if (scrollListeners == null) {
            scrollListeners = new CopyOnWriteArrayList<OnOverScrollListener>();
        } else if (scrollListeners.contains(scrollListener)) {
            return;
        }
        scrollListeners.add(scrollListener);
    }
}
