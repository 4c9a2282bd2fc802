/*
 * Detects long presses on RecyclerView items by scheduling a LongPressTask 500 ms after each touch
 * down and cancelling it when the finger moves past the touch slop or lifts. The task reads downX
 * and downY from this listener and sets longPressFired. onInterceptTouchEvent then returns that
 * flag to claim the rest of the gesture.
 */
package com.bytedance.bdoligame.im.chat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Timer;

public class LongPressTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Down coordinates read by LongPressTask to find the pressed child.
     */
    float downX;
    float downY;
    /**
     * Written by LongPressTask on the timer thread and reset on every down.
     */
    boolean longPressFired = false;
    OnItemLongPressListener longPressListener;

    private Timer timer;
    private int touchSlop;

    public LongPressTouchListener(Context context, OnItemLongPressListener longPressListener) {
        // The slop is in pixels scaled for the device; movement up to it still counts as a press.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.longPressListener = longPressListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressFired = false;
            downX = event.getX();
            downY = event.getY();
            // A new Timer is created for every down, and each has its own background thread until
            // it is cancelled.
            timer = new Timer();
            timer.schedule(new LongPressTask(this, recyclerView), 500);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Movement past the slop on either axis cancels; e.g. with a slop of 8, a 9 px
            // horizontal move stops the pending press.
            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                timer.cancel();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            timer.cancel();
        }

        // Once the task has fired, returning true makes the RecyclerView send the rest of the
        // gesture to onTouchEvent, which ignores it, instead of to the children.
        return longPressFired;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemLongPressListener {

        void onItemLongPress(View view, int position);
    }
}
