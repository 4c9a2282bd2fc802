/*
 * A HeaderFooterRecyclerView that ignores touch while not visible and, once a
 * ReTakeOverTouchHelper is set, hands it every touch dispatch and every compute-scroll pass. Each
 * new layout manager triggers resetOverScrollListener, which lazily builds a
 * ViewOverScrollListener that forwards over-scroll reports to the helper.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: Recyclerview 可接管触摸时间
 */
public class ReTakeOverRecyclerView extends HeaderFooterRecyclerView {
    /**
     * Package-visible so ViewOverScrollListener can read it; while it is null, touch and scroll go
     * through the superclass.
     */
    ReTakeOverTouchHelper overScrollHelper;

    private OnOverScrollListener overScrollListener;

    public ReTakeOverRecyclerView(Context context) {
        this(context, null);
    }

    public ReTakeOverRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReTakeOverRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing until a helper exists. It takes the listener off a new layout manager that is
     * an OverScrollListenerRegistry, creates the listener once, then passes it to
     * addScrollListener; the same instance is reused across layout manager changes.
     */
    private void resetOverScrollListener() {
        if (overScrollHelper == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof OverScrollListenerRegistry) {
            ((OverScrollListenerRegistry) layoutManager).removeOverScrollListener(overScrollListener);
        }
        if (overScrollListener == null) {
            overScrollListener = new ViewOverScrollListener(this);
        }
        addScrollListener(overScrollListener);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();

        if (overScrollHelper != null) {
            overScrollHelper.onComputeScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // 不可见时不处理触摸事件
        if (this.getVisibility() != VISIBLE) {
            // Reports the event as not consumed, so a hidden list takes no gestures.
            return false;
        }

        if (overScrollHelper != null) {
            // The helper's result replaces the superclass dispatch entirely;
            // super.dispatchTouchEvent is not called on this path.
            return overScrollHelper.onDispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Runs after super so that the listener reset sees the new layout manager.
        resetOverScrollListener();
    }

    /**
     * 设置接管触摸时间的边缘类型
     *
     * @param edgeType 边缘类型
     */
    public void setReTakeOverTouchEventEdgeType(int edgeType) {
        if (overScrollHelper != null) {
            overScrollHelper.setReTakeOverEdgeType(edgeType);
        }
    }

}
