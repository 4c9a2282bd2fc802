/*
 * LinearLayoutManager that, after each scroll step, passes every registered over-scroll listener
 * the distance RecyclerView asked for but could not scroll. It also runs smooth scrolls through
 * its own scroller, which sets its speed from the distance to the target and can call start and
 * stop callbacks. smoothScrollToPosition takes the listener stored by setSmoothScrollListener,
 * hands it to a new CallbackSmoothScroller, then drops the stored reference, so a stored listener
 * serves one smooth scroll. HeaderFooterRecyclerView registers over-scroll listeners through the
 * OverScrollListenerRegistry methods.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements OverScrollListenerRegistry{

    public ExtendLinearLayoutManager(Context context) {
      super(context);
    }

    public ExtendLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Created on the first add. It is copy-on-write, so a listener may add or remove listeners
     * from inside its callback while the scroll methods iterate.
     */
    private CopyOnWriteArrayList<OnOverScrollListener> scrollListeners;

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = super.scrollHorizontallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(scrollListeners)) {
            // This is the part of the requested distance the superclass did not consume. For
            // example, dy=30 with 12 px scrolled gives 18. The sign follows dy, and 0 means there
            // is nothing to report.
            int overScroll = dy - result;
            if (overScroll != 0) {
                for (OnOverScrollListener scrollListener : scrollListeners) {
                    // Horizontal leftovers go to onOverScrollFinished, while scrollVerticallyBy
                    // calls onOverScroll.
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

    /**
     * Held weakly, so the manager alone does not keep the listener alive; if it has been
     * collected, the next smooth scroll runs without a callback.
     */
    private WeakReference<SmoothScrollListener> scrollListenerRef;

    /**
     * Clears any earlier reference before storing the new one; passing null only clears it.
     */
    public void setSmoothScrollListener(SmoothScrollListener scrollListener) {
        if (scrollListenerRef != null) {
            scrollListenerRef.clear();
        }
        if (scrollListener != null) {
            scrollListenerRef = new WeakReference<>(scrollListener);
        }
    }

    public void startSmoothScroll(RecyclerView recyclerView, RecyclerView.State state, int position,
                                  SmoothScrollListener callback) {
        // Clamps the position into 0 to getItemCount()-1. When the count is 0 the result is 0.
        position = Math.max(Math.min(position, getItemCount() - 1), 0);
        RecyclerView.SmoothScroller scroller = new CallbackSmoothScroller(recyclerView.getContext(), position, callback);
        startSmoothScroll(scroller);
    }
  
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SmoothScrollListener scrollListener = null;
        if (scrollListenerRef != null) {
            scrollListener = scrollListenerRef.get();
        }
        // The stored listener is used for this scroll only; clearing it afterwards means later
        // scrolls start without a callback unless one is set again.
        startSmoothScroll(recyclerView, state, position, scrollListener);
        setSmoothScrollListener(null);
    }

    /**
     * LinearSmoothScroller whose per-pixel speed is fixed at construction from how far the target
     * is from the first visible item, and which tells its callback when the scroll starts and
     * stops.
     */
    private class CallbackSmoothScroller extends LinearSmoothScroller {

        private final float scrollSpeedFactor;
        private SmoothScrollListener callback;

        public CallbackSmoothScroller(Context context, int targetPosition,
                SmoothScrollListener callback) {
            super(context);
            // Must run before the speed factor below, because that factor reads the target position.
            setTargetPosition(targetPosition);
            scrollSpeedFactor = calculateSpeedPerPixel(
                    context.getResources().getDisplayMetrics());
            this.callback = callback;
        }

        /**
         * Farther targets scroll faster per pixel. For example, first visible 0 and target 36 give
         * distance 36 and factor 10 - 3 = 7, so 7/densityDpi ms per pixel. From distance 108 on,
         * the factor is held at 1.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            int itemPosition = findFirstVisibleItemPosition();
            int distance = Math.abs(getTargetPosition() - itemPosition);
            float factor = 10.0f - (float) distance / 12.0f;
            float speed = Math.max(factor, 1.0f);
            return speed / displayMetrics.densityDpi;
        }

        /**
         * With scrollSpeedFactor 7/480 ms per pixel, 1000 px takes ceil(14.58) = 15 ms; the sign
         * of dxy is ignored.
         */
        @Override
        protected int calculateTimeForScrolling(int dxy) {
            return (int) Math.ceil(Math.abs(dxy) * scrollSpeedFactor);
        }

        @Override
        protected void onStart() {
            // The callback's onStart runs before super.onStart().
            if (callback != null) {
                callback.onStart();
            }
            super.onStart();
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Nulling the callback afterwards means onStop reaches it at most once per scroller.
            if (callback != null) {
                callback.onStop();
                callback = null;
            }
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the vector follows its orientation and
            // reverse-layout setting.
            return ExtendLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }


    @Override
    public void removeOverScrollListener(OnOverScrollListener scrollListener) {
        // Null or never-added listeners are ignored.
        if (scrollListeners != null && scrollListener != null) {
            scrollListeners.remove(scrollListener);
        }
    }

    @Override
    public void addOverScrollListener(OnOverScrollListener scrollListener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // scroll step.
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

    private boolean ignoreFocusRequest;

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child,
            View focused) {
        if (ignoreFocusRequest) {
            return true;
        } else {
            return super.onRequestChildFocus(parent, state, child, focused);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false turns off predictive item animations, so RecyclerView does not run a
        // pre-layout pass to animate items moving in or out.
        return false;
    }
}
