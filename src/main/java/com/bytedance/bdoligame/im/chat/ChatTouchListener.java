/*
 * Watches touches on a RecyclerView without taking them. Every event goes through a
 * GestureDetector, and a long press is mapped to the child view under the finger and its adapter
 * position before it reaches the callback.
 */
package com.bytedance.bdoligame.im.chat;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Hands a long press on a message of the list to the callback, with the message's position. */
public class ChatTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public interface TouchCallback {
        void onLongPress(View view, int position);
    }

    private final GestureDetector detector;
    private RecyclerView recyclerView;

    public ChatTouchListener(Context context, final TouchCallback callback) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.onLongPress(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The list is taken from the touch stream because the detector's callback has no other way
        // to reach it.
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false leaves scrolling and clicks to the list.
        return false;
    }
}
