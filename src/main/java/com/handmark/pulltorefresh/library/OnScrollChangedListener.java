/*
 * Single-method listener given the current and previous scroll offsets.
 */
package com.handmark.pulltorefresh.library;

/**
 * Told a view's new and old scroll position: left and top now, then left and top before.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
