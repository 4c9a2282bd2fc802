/*
 * Turns touches on the floating button into drags, snaps and clicks. ACTION_DOWN records the start
 * point and stops the hide timer. ACTION_MOVE moves the window by the change since the last event,
 * but only while collapsed. ACTION_UP then either snaps a drag to the edge or toggles between the
 * closed and open views on a click. Opening a view also schedules restoreRunnable, which collapses
 * it again.
 */
package com.bytedance.bdoligame.play.widget;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

class FloatViewTouchListener implements View.OnTouchListener {
  final FloatingGameView floatingView;
  private float lastRawX;
  private float lastRawY;
  /**
   * Raw screen point of ACTION_DOWN, truncated to int. On release it is compared against the touch
   * slop to tell a click from a drag.
   */
  private Point downPoint;

  FloatViewTouchListener(FloatingGameView floatingGameView) {
    floatingView = floatingGameView;
    lastRawX = 0.0F;
    lastRawY = 0.0F;
    downPoint = new Point();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        downPoint.x = (int) event.getRawX();
        downPoint.y = (int) event.getRawY();
        floatingView.cancelAutoHide();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!floatingView.expanded) {
          floatingView.cancelAutoHide();
          // Deltas are measured from the previous event, not from DOWN. Two moves of 5px each
          // therefore shift the window 10px in total.
          float deltaX = event.getRawX() - lastRawX;
          float deltaY = event.getRawY() - lastRawY;
          floatingView.moveBy(deltaX, deltaY);
          lastRawX = event.getRawX();
          lastRawY = event.getRawY();
        }
        break;
      case MotionEvent.ACTION_UP:
        boolean isClick = floatingView.isClick(event, downPoint);

        if (!isClick && !floatingView.expanded) {
          floatingView.snapToEdge();
        }
        if (isClick) {
          // A click while open cancels the pending restore and collapses at once. A click while
          // closed opens the view, and it closes by itself after restoreDelay (2000 ms).
          if (floatingView.expanded) {
            floatingView.removeCallbacks(floatingView.restoreRunnable);
            floatingView.showCloseView();
            floatingView.expanded = false;
          } else {
            floatingView.closeView.setVisibility(View.GONE);
            floatingView.openView.setVisibility(View.VISIBLE);
            floatingView.postDelayed(floatingView.restoreRunnable, FloatingGameView.restoreDelay);
            floatingView.expanded = true;
          }
        }
        break;
    }
    // Every event is consumed, so the view keeps receiving MOVE and UP after DOWN.
    return true;
  }

}
