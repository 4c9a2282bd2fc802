/*
 * A pull-to-refresh loading header that shows a Lottie animation in place of the base layout's
 * label. While the user pulls, the animation grows and fades in with the pull progress. On refresh
 * it gets its full margins and starts playing, and on reset it is cancelled and hidden. The base
 * class provides headerText and innerLayout, and these overrides are its hooks for each pull
 * state.
 */
package com.bytedance.bdoligame.feed.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.feed.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class LottieRefreshHeader extends LoadingLayout {

    /**
     * Looked up in innerLayout by id; it is null if the layout has no such id, a case that
     * refreshingImpl and resetImpl check before use.
     */
    LottieAnimationView animationView;

    public LottieRefreshHeader(Context context, PullToRefreshBase.Mode kernel, PullToRefreshBase.Orientation spinnerStyle, TypedArray a) {
        super(context,kernel,spinnerStyle, a);
        // The base class label in headerText is hidden and shrunk to 1x1 so only the Lottie
        // animation is shown.
        super.headerText.setVisibility(GONE);//隐藏
        super.headerText.setWidth(1);
        super.headerText.setHeight(1);
        animationView = (LottieAnimationView) innerLayout.findViewById(R.id.header_animation);
    }


    @Override
    protected int getLayoutId(PullToRefreshBase.Orientation spinnerStyle) {
        return R.layout.new_refresh_header;
    }

    @Override
    protected void onPullImpl(float progress, int duration) {
        // Progress above 1 is clamped to 1; negative or NaN progress returns without touching the
        // view, because NaN fails both comparisons.
        if(progress > 1) progress = 1.0f;
        if(!(progress >= 0 && progress <= 1)) return;
        animationView.setVisibility(VISIBLE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        // Size and margins scale linearly with progress: at 0.5 the view is 20dp square with 4dp
        // top and bottom margins, and at a full pull it reaches 40dp and 8dp; alpha follows the
        // same fraction.
        int newHeight = (int) (UiUtils.dpToPx(getContext(),40) * progress);
        int newMargin = (int) (UiUtils.dpToPx(getContext(),8) * progress);
        param.height = newHeight;
        param.width = newHeight;
        param.setMargins(0,newMargin,0,newMargin);
        animationView.setAlpha(progress);
        animationView.setLayoutParams(param);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    /**
     * Nothing is done here because the header shows no loading drawable of its own.
     */
    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {

    }

    @Override
    protected void pullToRefreshImpl() {
        animationView.setVisibility(VISIBLE);
    }

    @Override
    protected void refreshingImpl() {
        if (animationView != null){
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) animationView.getLayoutParams();
            // Restores the full 8dp margins, since the last pull may have left them scaled down.
            int margin = (int) UiUtils.dpToPx(getContext(),8);
            param.setMargins(0,margin,0,margin);
            animationView.setLayoutParams(param);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }

    }

    @Override
    protected void releaseToRefreshImpl() {
        animationView.setVisibility(VISIBLE);
    }

    @Override
    protected void resetImpl() {
        if (animationView != null){
            // After cancelling, GONE hides the view until the next pull makes it visible again.
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        }
    }


}
