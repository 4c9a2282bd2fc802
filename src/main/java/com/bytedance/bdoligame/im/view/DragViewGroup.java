/*
 * Runs a pull-down-to-dismiss gesture over its children. onInterceptTouchEvent takes over a
 * single-finger downward move past touch slop, and onTouchEvent then moves every child and fades
 * the background. On release, close or reset animates the rest of the way through listener
 * classes. The resetting and animating flags make the view take every touch while they are set.
 */
package com.bytedance.bdoligame.im.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the large image: dragging it down moves it and fades the black background; let go past a
 * quarter of the height the screen closes, otherwise the image springs back.
 */
public class DragViewGroup extends FrameLayout {
    public final String logTag = "DragViewGroup";
    public float lastX;
    public float lastY;
    /**
     * Raw Y at touch down; every drag distance is measured from it.
     */
    private float downY;
    /**
     * The current translation of the children, which is compared with a quarter of the height on
     * release.
     */
    private float offset;
    private boolean dragging;
    private boolean resetting;
    private boolean animating;
    private boolean useSharedElement;
    private final int touchSlop;
    private DragListener dragListener;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // updateMask fades this background through getBackground, so it has to be set here.
        setBackgroundColor(Color.BLACK);
    }

    /** Decides whether a drag may start, and hears when it starts and ends. */
    public abstract static class DragListener {
        /**
         * An override that returns false keeps the move with the children.
         */
        public boolean canIntercept(MotionEvent event) {
            return true;
        }

        public void onDragStart(View view) {
        }

        public void onDragEnd(View view) {
        }
    }

    public abstract static class DragAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    public void setUseSharedElement(boolean useSharedElement) {
        this.useSharedElement = useSharedElement;
    }

    public void setOnDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setResetting(boolean resetting) {
        this.resetting = resetting;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While either flag is set, every event is taken here; with dragging false, onTouchEvent
        // gives it the default handling, so the children get none of it.
        if (resetting || animating) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one finger moving down by more than touchSlop starts a drag, so upward
                // moves and pinches stay with the children. With slop 24 and a down at 300, rawY
                // has to pass 324.
                if (ev.getPointerCount() == 1 && ev.getRawY() - downY > touchSlop
                        && (dragListener == null || dragListener.canIntercept(ev))) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStart(this);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that never started a drag get the default FrameLayout handling.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so moving back above the start point leaves the content at rest
                // instead of lifting it.
                float moved = Math.max(0, event.getRawY() - downY);
                // progress is the distance moved over the height, guarded for a view not yet laid
                // out: 300 over 1200 is 0.25.
                updateOffset(moved, getHeight() == 0 ? 0 : moved / getHeight());
                updateMask(moved);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dragListener != null) {
                    dragListener.onDragEnd(this);
                }
                // With height 1200, an offset over 300 closes and 300 or less springs back.
                if (offset > getHeight() / 4f) {
                    close();
                } else {
                    reset();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the content down by offset. */
    public void updateOffset(float offset, float progress) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /** The background fades out as the content moves down. */
    public void updateMask(float offset) {
        // Alpha falls linearly from 255 at offset 0 to 0 at the full height and stays clamped
        // there: offset 300 of 1200 gives 191.
        int alpha = getHeight() == 0 ? 255 : (int) (255 * Math.max(0, 1 - offset / getHeight()));
        // mutate keeps the alpha change from reaching other drawables that share the same state.
        getBackground().mutate().setAlpha(alpha);
    }

    /** The content shrinks a little as the drag goes on. */
    public void updateProgress(float progress) {
        // Progress is capped at 1, so the scale runs from 1 down to 0.7: progress 0.5 gives 0.85.
        float scale = 1 - Math.min(progress, 1f) * 0.3f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    private void close() {
        animating = true;
        // The animation value is a fraction of the height and starts where the drag left off:
        // offset 400 of 1200 starts near 0.33 and runs to 1 over 200 ms.
        float start = getHeight() == 0 ? 1 : offset / getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(start, 1f);
        animator.addUpdateListener(new DragOffsetUpdateListener(this, getHeight()));
        animator.addListener(new CloseOnAnimationEndListener(this));
        animator.setDuration(200).start();
    }

    private void reset() {
        // Here the value runs from 1 to 0, and the update listener gets the released offset
        // instead of the height.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new DragOffsetUpdateListener(this, offset));
        animator.addListener(new DragResetListener(this));
        animator.setDuration(200).start();
    }
}
