/*
 * Timer task scheduled by LongPressTouchListener on each touch down. When it fires it marks the
 * long press, finds the RecyclerView child under the stored down point, and reports that child and
 * its adapter position to the listener's callback on the main executor.
 */
package com.bytedance.bdoligame.im.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.common.util.AppExecutors;

import java.util.TimerTask;

class LongPressTask extends TimerTask {
    final RecyclerView recyclerView;
    final LongPressTouchListener listener;

    LongPressTask(LongPressTouchListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Set on the timer thread before dispatch, so the next event passed to
        // onInterceptTouchEvent returns true and the RecyclerView keeps the gesture.
        listener.longPressFired = true;
        // The child is looked up on the timer thread using the coordinates saved at touch down.
        View child = recyclerView.findChildViewUnder(listener.downX, listener.downY);
        // The callback is moved to the main executor because it receives item views.
        AppExecutors.getInstance().getMainExecutor().execute(() ->
                listener.longPressListener.onItemLongPress(child,
                        recyclerView.getChildAdapterPosition(child)));
    }
}
