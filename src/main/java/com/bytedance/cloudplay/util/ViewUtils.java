/*
 * View helpers for aspect-fit sizing, showing and hiding the soft keyboard, and hit testing in
 * parent coordinates. They also convert one pointer of a MotionEvent into a normalized
 * BriefMotionEvent relative to a video view, swapping the axes when the view is not horizontal.
 */
package com.bytedance.cloudplay.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.cloudplay.message.model.event.BriefMotionEvent;

public class ViewUtils {

    /**
     * Scales the dest size by the smaller of the two src/dest ratios, so the result fits inside
     * src with dest's aspect ratio. For src 2000x1000 and dest 400x300, sx=5 and sy≈3.33, so the
     * result is 1333x1000. A zero dest size divides by zero.
     */
    public static int[] computeFitSize(int srcWidth, int srcHeight, int destWidth, int destHeight) {
        float sx = srcWidth * 1.0f / destWidth;
        float sy = srcHeight * 1.0f / destHeight;
        int fitWidth;
        int fitHeight;
        if (sx > sy) {
            fitWidth = (int) (destWidth * sy);
            fitHeight = (int) (destHeight * sy);
        } else {
            fitHeight = (int) (destHeight * sx);
            fitWidth = (int) (destWidth * sx);
        }
        return new int[]{fitWidth, fitHeight};
    }

    public static void showSoftInput(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // Keeps a normalized coordinate within [0, 1)
    private static float clamp(float p) {
        if (p < 0f) {
            return 0f;
        } else if (p >= 1f) {
            // Returning 0.9999 rather than 1 keeps the right and bottom edge inside the normalized
            // range.
            return 0.9999f;
        }
        return p;
    }

    /**
     * getLeft, getTop and the others are relative to the parent, so x and y must be in parent
     * coordinates. Right and bottom are exclusive, and an empty view contains no point.
     */
    public static boolean isPointInView(View v, float x, float y) {
        if (v == null) {
            return false;
        }
        float left = v.getLeft();
        float top = v.getTop();
        float right = v.getRight();
        float bottom = v.getBottom();
        return left < right && top < bottom  // check for empty first
                && x >= left && x < right && y >= top && y < bottom;
    }

    public static BriefMotionEvent obtainBriefMotionEvent(View videoView, MotionEvent ev, int actionIndex, boolean horizontal) {
        float x;
        float y;
        int action = ev.getAction();
        // The pointer id for actionIndex is carried along so pointers can be told apart. The
        // action is the raw getAction value.
        int pid = ev.getPointerId(actionIndex);
        // In horizontal mode, offsets from the left and top are divided by width and height. With
        // left 0 and width 1920, a touch at x=960 gives 0.5.
        if (horizontal) {
            float top = videoView.getTop();
            float left = videoView.getLeft();
            x = clamp((ev.getX(actionIndex) - left) / videoView.getWidth());
            y = clamp((ev.getY(actionIndex) - top) / videoView.getHeight());
        } else {
            // Otherwise the axes swap: x is the distance from the right edge divided by the
            // height, and y is the offset from the top divided by the width. With right 1080 and
            // height 1920, a touch at x=80 gives about 0.52.
            float top = videoView.getTop();
            float right = videoView.getRight();
            x = clamp((right - ev.getX(actionIndex)) / videoView.getHeight());
            y = clamp((ev.getY(actionIndex) - top) / videoView.getWidth());
        }
        BriefMotionEvent event = BriefMotionEvent.obtain();
        event.set(x, y, action, pid);
        return event;
    }
}
