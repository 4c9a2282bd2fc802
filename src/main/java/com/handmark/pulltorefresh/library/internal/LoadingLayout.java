/*
 * Base of the pull header. The constructor inflates the subclass's layout into this frame, finds
 * the inner frame and its label, aligns the inner frame by mode, loads the three labels and the
 * default drawable, then resets. Each public stage method sets the matching label when a label
 * exists and then calls the subclass hook, so PullToRefreshBase drives the header only through
 * these final methods.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * The header shown while a view is pulled: its layout, from getLayoutId, holds an inner frame
 * (fl_inner) with a label (pull_to_refresh_text). Subclasses draw each stage: pulling, ready to
 * release, refreshing and reset.
 */
public abstract class LoadingLayout extends FrameLayout {

    public FrameLayout innerLayout;
    protected TextView headerText;
    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;

    private final CharSequence pullLabel;
    private final CharSequence refreshingLabel;
    private final CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        // getLayoutId and the other abstract methods run from this constructor, before any
        // subclass constructor body, so their overrides must not use subclass fields set there.
        // The layout must contain fl_inner, because the next lines use it without a null check.
        LayoutInflater.from(context).inflate(getLayoutId(scrollDirection), this);
        innerLayout = findViewById(R.id.fl_inner);
        headerText = innerLayout.findViewById(R.id.pull_to_refresh_text);
        LayoutParams lp = (LayoutParams) innerLayout.getLayoutParams();
        // A header hangs from the bottom edge, next to the list it is pulled out of.
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        // The labels are loaded before reset() below, which shows pullLabel; if reset ran first,
        // it would set a null label.
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        // The default drawable is handed to the subclass only once, here.
        onLoadingDrawableSet(ContextCompat.getDrawable(context, getDefaultDrawableResId()));
        reset();
    }

    protected abstract int getLayoutId(PullToRefreshBase.Orientation scrollDirection);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable drawable);

    /** scaleOfLayout is how far the header is out, 1 when fully shown; distance is in pixels. */
    protected abstract void onPullImpl(float scaleOfLayout, int distance);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    public final int getContentSize() {
        // The inner frame's laid-out height, which is 0 before layout.
        return innerLayout.getHeight();
    }

    public final void onPull(float scaleOfLayout, int distance) {
        onPullImpl(scaleOfLayout, distance);
    }

    public final void pullToRefresh() {
        // A layout without the label view leaves headerText null; the stage hook still runs.
        if (headerText != null) {
            headerText.setText(pullLabel);
        }
        pullToRefreshImpl();
    }

    public final void refreshing() {
        if (headerText != null) {
            headerText.setText(refreshingLabel);
        }
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        if (headerText != null) {
            headerText.setText(releaseLabel);
        }
        releaseToRefreshImpl();
    }

    public final void reset() {
        if (headerText != null) {
            headerText.setText(pullLabel);
        }
        resetImpl();
    }
}
