/*
 * Receives the calls that ReTakeOverRecyclerView and ViewOverScrollListener forward: edge type
 * settings, each dispatched touch event, over-scroll changes and each compute-scroll pass.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.view.MotionEvent;

public final class ReTakeOverTouchHelper {

    /**
     * 设置接管触摸时间的边缘类型
     *
     * @param edgeType 边缘类型
     */
    public void setReTakeOverEdgeType(int edgeType) {
        throw null;
    }

    public boolean onDispatchTouchEvent(MotionEvent event) {
        throw null;
    }

    public void onOverScrollChanged() {
        throw null;
    }

    public void onComputeScroll() {
        throw null;
    }
}
