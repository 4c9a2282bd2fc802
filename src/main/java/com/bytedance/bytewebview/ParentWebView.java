/*
 * Declares what a container receives from its InnerWebView: touch, gesture and hover events it may
 * claim, notices when scrolling reaches its range or over-scrolls, a pass to draw over the child's
 * canvas, and an over-scroll dispatch that can take the movement.
 */
package com.bytedance.bytewebview;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The container an InnerWebView sits in; it sees the child's touch, scroll and draw events first.
 * A true answer means the container took the event and the child skips its own handling.
 */
interface ParentWebView {

    boolean interceptTouch(MotionEvent ev);

    boolean interceptGesture(MotionEvent deviceEvent);

    boolean interceptHover(MotionEvent event);

    void onScrollLimit(int deltaX, int deltaY, int rangeX, int rangeY);

    void onOverScrollChanged(int deltaX, int deltaY, boolean left, boolean top);

    void drawOverlay(Canvas canvas);

    boolean dispatchOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
