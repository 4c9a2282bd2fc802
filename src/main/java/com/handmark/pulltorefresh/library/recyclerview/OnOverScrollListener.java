/*
 * Callback pair for an over-scroll step by a delta and for its end.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public interface OnOverScrollListener {
    void onOverScroll(int delta);
    void onOverScrollFinished(int startValue);
}
