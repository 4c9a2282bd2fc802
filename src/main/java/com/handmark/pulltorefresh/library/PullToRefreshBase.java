/*
 * Wraps a refreshable view in a vertical LinearLayout and hides a loading header in negative top
 * padding, so that a downward drag at the view's top can start a refresh. onInterceptTouchEvent
 * watches the gesture and claims it once the finger moves down past the touch slop while
 * isReadyForPullStart holds. From then on, onTouchEvent hands each move to pullEvent, which
 * scrolls the layout and switches the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. Every
 * state change goes through setState, which updates the header and, for a refresh, animates the
 * scroll and may call the listener. Subclasses supply the view through createRefreshableView,
 * which is called once from the constructors. The header comes from the static
 * LoadingLayoutCreator, which must be set before the view is built, or the view has no header.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical layout that holds a refreshable view under a loading header. Pulling the view down
 * from its top scrolls the header into sight; releasing it past the header's height starts a
 * refresh and tells the refresh listener, and onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The header moves by half the finger's travel. */
    static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll in smoothScrollTo, both when the header is revealed for a
     * refresh and when the layout scrolls back to 0 on reset.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Only PULL_FROM_START and BOTH put the header into the layout and allow pulling; every other
     * mode turns pulling off, though setRefreshing and startRefreshing still change the state.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * REFRESHING comes from a release past the header or from startRefreshing, and it calls the
     * listener; MANUAL_REFRESHING comes from setRefreshing and does not. isRefreshing treats both
     * as a refresh under way.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /** Builds the loading layouts of every pull-to-refresh view made after it is set. */
    public interface LoadingLayoutCreator {
        LoadingLayout createLoadingLayout(Context context, PullToRefreshBase<View> refreshView, Mode mode,
                                          Orientation orientation, TypedArray attrs);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * Shared by all instances and read only in init, so changing it affects only views built
     * afterwards; while it is null, new views get no header and pulling stays off.
     */
    private static LoadingLayoutCreator loadingLayoutCreator;

    public static void setAnimationStyle(LoadingLayoutCreator creator) {
        loadingLayoutCreator = creator;
    }

    private T refreshableView;
    /**
     * Null when no creator was set. It counts as shown only while getParent() == this, and
     * updateUIForMode decides that from the mode.
     */
    protected LoadingLayout headerLayout;
    protected LoadingLayout headerLoadingView;

    private Mode mode = Mode.PULL_FROM_START;
    private AnimationStyle animationStyle = AnimationStyle.ROTATE;
    private State state = State.RESET;
    /**
     * When true, a refresh under way leaves touches to the list; when false, the interceptor takes
     * them and onTouchEvent drops them until the refresh ends.
     */
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener2<T> refreshListener;

    /**
     * Distance in pixels that a finger must move down past lastMotionY before the gesture counts
     * as a pull.
     */
    private final int touchSlop;
    /**
     * Set on ACTION_DOWN only when the view is at its top; pullEvent measures the whole pull from
     * it, slop included.
     */
    private float initialMotionY;
    /**
     * The interceptor moves it only when the slop is passed; onTouchEvent moves it on every move
     * of a drag.
     */
    private float lastMotionY;
    /**
     * Set by the interceptor once the slop is passed; onTouchEvent acts on moves and releases only
     * while it is true.
     */
    private boolean isBeingDragged;
    /**
     * Kept so that the next smoothScrollTo can cancel an animation that is still running.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken from the platform's view configuration, so the slop scales with screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // init calls the abstract createRefreshableView, and possibly
        // getPullToRefreshScrollDirection, before any subclass constructor body has run, so their
        // overrides must not depend on subclass fields set there.
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The mode is set before init so that updateUIForMode, called from init, already sees it.
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        this.animationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // The refreshable view is added first; updateUIForMode later inserts the header at index
        // 0, above it.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        // Always built for PULL_FROM_START, whatever the mode; updateUIForMode decides whether it
        // joins the layout.
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        a.recycle();
        // The header is not measured yet at this point, so its height reads 0 and the top padding
        // stays 0 until onLayout corrects it.
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    public abstract Orientation getPullToRefreshScrollDirection();

    @SuppressWarnings("unchecked")
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (loadingLayoutCreator == null) {
            return null;
        }
        LoadingLayout layout = loadingLayoutCreator.createLoadingLayout(context,
                (PullToRefreshBase<View>) (PullToRefreshBase<?>) this, mode, getPullToRefreshScrollDirection(), attrs);
        if (layout != null) {
            layout.setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final AnimationStyle getAnimationStyle() {
        return animationStyle;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    /** Shows the header in its refreshing state; the refresh listener is not called. */
    public final void setRefreshing() {
        // Ignored while any refresh runs, including one started by a pull.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING);
        }
    }

    /** A refresh started from code: the header shows as refreshing and the listener is called. */
    public final void startRefreshing() {
        // A call during a refresh does nothing, so one refresh never calls the listener twice.
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        // Only a refresh under way is ended; in any other state, including the middle of a pull,
        // the header and the scroll stay as they are.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    final void setState(State newState) {
        // The field is set before the header is told, so the refresh listener, called from
        // onRefreshing, already sees isRefreshing() as true.
        state = newState;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                if (headerLayout != null) {
                    headerLayout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (headerLayout != null) {
                    headerLayout.releaseToRefresh();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                // Only REFRESHING calls the listener; MANUAL_REFRESHING just shows the header.
                onRefreshing(newState == State.REFRESHING);
                break;
        }
    }

    /** Shows the current state on the header again; a refresh under way does not call the listener again. */
    public final void updateState() {
        if (isRefreshing()) {
            onRefreshing(false);
        } else {
            // Re-applies the current non-refreshing state: RESET resets the header and scrolls
            // back to 0, and the two pull states set their label again.
            setState(state);
        }
    }

    /**
     * Makes the header visible and animates the scroll to minus the header height, which brings
     * the header fully into view. The listener is called right after the animation starts, so the
     * scroll is usually still moving when it runs.
     */
    protected void onRefreshing(boolean callListener) {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.refreshing();
        }
        smoothScrollTo(-getHeaderSize());
        if (callListener && refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    protected void onReset() {
        // Clears the drag flag, so that onTouchEvent ignores further moves until the interceptor
        // marks a new drag.
        isBeingDragged = false;
        if (headerLayout != null) {
            headerLayout.reset();
        }
        // Scrolling back to 0 puts the header back inside the negative top padding, out of sight.
        smoothScrollTo(0);
    }

    /** Puts the header back above the refreshable view for the current mode. */
    protected void updateUIForMode() {
        // Removing first keeps the header from being added twice when this runs again.
        if (headerLayout != null && headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        // For modes without a header it stays out of the layout, so getHeaderSize returns 0 and
        // onRefreshing has no header to scroll to.
        if (headerLayout != null && mode.showHeaderLoadingLayout()) {
            addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
    }

    /** The header sits in the negative top padding, out of sight until the view is pulled. */
    protected final void refreshLoadingViewsSize() {
        // Example: a header measured at 150 px gives a top padding of -150, so the header lies
        // above the visible area, and a scrollY of -150 brings it fully into view. When the header
        // is not a child, the padding is 0.
        int headerSize = headerLayout != null && headerLayout.getParent() == this ? headerLayout.getMeasuredHeight() : 0;
        // Checking first avoids calling setPadding, which asks for a new layout, when nothing
        // would change.
        if (getPaddingTop() != -headerSize) {
            setPadding(getPaddingLeft(), -headerSize, getPaddingRight(), getPaddingBottom());
        }
    }

    protected final int getHeaderSize() {
        // Same rule as the padding: 0 while the header is not a child or has not been measured
        // yet.
        return headerLayout != null && headerLayout.getParent() == this ? headerLayout.getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header's height is known only after measuring, so every layout checks the padding.
        // The correction is posted because setPadding requests a layout, and that request should
        // run after this layout pass, not inside it.
        if (getPaddingTop() != -getHeaderSize()) {
            post(this::refreshLoadingViewsSize);
        }
    }

    private void smoothScrollTo(int scrollValue) {
        if (scrollAnimator != null) {
            // Cancelling first stops an older animation from overwriting the scroll that this one
            // sets.
            scrollAnimator.cancel();
        }
        // Nothing to animate when the layout is already there; the cancel above has still run, so
        // an older animation cannot pull it away from this position.
        if (getScrollY() == scrollValue) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        // Each frame scrolls only vertically, with x pinned to 0.
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    private boolean isPullToRefreshEnabled() {
        // False for modes without a header and when no creator built one; both touch handlers then
        // leave every event to the child.
        return mode.showHeaderLoadingLayout() && headerLayout != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing()) {
            // While refreshing the list either scrolls as usual or takes no touches at all.
            return !scrollingWhileRefreshingEnabled;
        }
        // Example: on DOWN at y=100 with the list at its top, 100 is recorded. With a slop of 8, a
        // MOVE to 105 is ignored, while a MOVE to 110 marks the drag and sets lastMotionY to 110.
        // From then on this returns true, so the following events of the gesture go to
        // onTouchEvent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                if (isReadyForPullStart()) {
                    initialMotionY = lastMotionY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    // dy is positive only when the finger moves down, so upward movement never
                    // starts a pull and stays with the list.
                    float dy = event.getY() - lastMotionY;
                    if (dy > touchSlop) {
                        lastMotionY = event.getY();
                        isBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling before the slop is passed leaves the whole gesture with
                // the child.
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a refresh nothing is handled here, so touches that the interceptor took while
        // scrolling is disabled are dropped.
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    initialMotionY = lastMotionY = event.getY();
                    // Returning true keeps the rest of the gesture here when no child took it and
                    // the view is at its top.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after the interceptor has marked a drag.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Released past the header height, the gesture becomes a full refresh that
                    // calls the listener; a shorter pull just scrolls back to 0.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Example: with initialMotionY at 100 and the finger at 400, min(100-400, 0) is -300, and
        // dividing by FRICTION gives -150 as the scrollY. With a 120 px header, scale is 1.25, and
        // a pull in PULL_TO_REFRESH moves to RELEASE_TO_REFRESH because 150 > 120. Moving back to
        // 300 gives -100, and 120 >= 100 brings it back to PULL_TO_REFRESH. The min keeps upward
        // travel from scrolling below 0.
        int newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        scrollTo(0, newScrollValue);
        int headerSize = getHeaderSize();
        // While the scroll is 0 or the header has no height, the header's look and the state stay
        // as they were, and that kept state decides what a release does.
        if (newScrollValue != 0 && headerSize > 0) {
            headerLayout.setVisibility(View.VISIBLE);
            float scale = Math.abs(newScrollValue) / (float) headerSize;
            headerLayout.onPull(scale, Math.abs(newScrollValue));
            if (state != State.PULL_TO_REFRESH && headerSize >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && headerSize < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
