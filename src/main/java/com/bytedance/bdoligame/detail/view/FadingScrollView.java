/*
 * A ScrollView that fades a header in as the content scrolls, and swaps a sticky bar with a
 * sliding view at a threshold. setViews supplies the three views and loads both slide animations.
 * setFadingHeightView supplies a view whose measured height onMeasure turns into fadeDistance and
 * toggleOffset, which onScrollChanged reads on every scroll. setViews must run before the first
 * scroll, since onScrollChanged uses all three views.
 */
package com.bytedance.bdoligame.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.R;

public class FadingScrollView extends ScrollView {
    /**
     * Scroll offset in pixels at which fadeView becomes fully opaque; stays 0 until a fading
     * height view has been measured.
     */
    private int fadeDistance = 0;
    /**
     * Scroll offset at which stickyView is shown or hidden; it is 20 dp short of fadeDistance.
     */
    private int toggleOffset = 0;
    private View fadeView;
    private View stickyView;
    private View slideView;
    private View fadingHeightView;

    Animation slideInAnimation;
    Animation slideOutAnimation;

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViews(View fadeView, View stickyView, View slideView) {
        this.fadeView = fadeView;
        this.stickyView = stickyView;
        this.slideView = slideView;

        this.fadeView.setAlpha(0);
        stickyView.setAlpha(0);

        slideInAnimation = AnimationUtils.loadAnimation(fadeView.getContext(), R.anim.floating_back_slide_in);
        slideOutAnimation = AnimationUtils.loadAnimation(fadeView.getContext(), R.anim.floating_back_slide_out);
    }

    /**
     * Update threshold
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (fadingHeightView != null) {
            // Example: a 600 px tall height view at 2x density gives fadeDistance 600 - 128 = 472
            // and toggleOffset 472 - 40 = 432.
            fadeDistance = (int) (fadingHeightView.getMeasuredHeight() - UiUtils.dpToPx(fadeView.getContext(), 64));
            toggleOffset = fadeDistance - (int) UiUtils.dpToPx(fadeView.getContext(), 20);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Clamping y to fadeDistance keeps alpha within 0..1; at y 236 with fadeDistance 472,
        // alpha is 0.5.
        float alpha = (float) Math.min(y, fadeDistance) / fadeDistance;
        fadeView.setAlpha(alpha);
        if (y > oldY) { // scrolling up
            if (y > toggleOffset) {
                // stickyView's alpha doubles as the shown flag, so each crossing of toggleOffset
                // starts the slide only once.
                if (stickyView.getAlpha() == 0) { // not showing
                    stickyView.setAlpha(1);
                    // Clearing first stops a slide still in progress so the new one replaces it.
                    slideView.clearAnimation();
                    slideView.startAnimation(slideOutAnimation);
                }
            }
        } else if (y < oldY){ // scrolling down
            if (y < toggleOffset) {
                if (stickyView.getAlpha() == 1) {
                    stickyView.setAlpha(0);
                    slideView.clearAnimation();
                    slideView.startAnimation(slideInAnimation);
                }
            }
        }
    }

    public void setFadingHeightView(View view) {
        fadingHeightView = view;
    }
}
