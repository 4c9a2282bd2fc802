/*
 * A horizontally scrolling row of text tabs with a drawable indicator bar drawn along its bottom
 * edge. setTabTexts builds one TextView per title inside tabStrip, and selected and unselected
 * tabs get different text sizes, colors and optional fixed sizes. A tab click moves the selection
 * through setCurrentTab, which animates the indicator from the old tab's bounds to the new tab's
 * bounds with a ValueAnimator, and then notifies OnTabSelectedListener. As a
 * ViewPager.OnPageChangeListener it also follows page swipes: onPageScrolled stores the offset,
 * slides the indicator between neighbouring tabs and scrolls the row to keep the moving tab
 * centered. Both paths write indicatorRect, which onDraw paints.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.mine.R;

import java.util.ArrayList;
import java.util.List;

public class OliTabLayout extends HorizontalScrollView implements ValueAnimator.AnimatorUpdateListener, ViewPager.OnPageChangeListener {

    private int indicatorWidth;
    private int indicatorHeight;
    private Drawable indicatorDrawable;
    private int selectedTextColor;
    private float selectedTextSize;
    private int unselectedTextColor;
    private float unselectedTextSize;
    private int tabGap;
    /**
     * Index of the selected tab. previousTab is the tab the click animation starts from.
     */
    int currentTab;
    private int previousTab;
    private int tabCount;
    /**
     * The single child of this scroll view. It holds the tab TextViews in index order, each tagged
     * with its index.
     */
    LinearLayout tabStrip;
    ValueAnimator indicatorAnimator;
    /**
     * Start and end bounds of the click animation. The animator was built from these same objects,
     * and they are filled in just before it runs.
     */
    IndicatorPosition startPosition;
    IndicatorPosition endPosition;
    private List<String> tabTitles;
    private Context context;
    private int indicatorMarginTop;
    private int unselectedTvHeight;
    private int unselectedTvWidth;
    private int selectedTvHeight;
    private int selectedTvWidth;
    /**
     * Horizontal span of the indicator. Only left and right are set here; onDraw supplies the
     * vertical bounds.
     */
    private Rect indicatorRect;
    /**
     * Tab span interpolated by the pager offset, used to center the scroll position on the moving
     * tab.
     */
    private Rect tabRect;
    /**
     * A single object reused as the return value of every evaluate call.
     */
    private IndicatorPosition tweenCache;
    /**
     * Set until the first onDraw, which places the indicator under tab 0.
     */
    private boolean needsIndicatorInit;
    /**
     * Latest pager offset, from 0 to 1, measured from the current page toward the next one.
     */
    private float positionOffset;
    /**
     * While set, onPageSelected only records pendingTab and savedScrollX, and the next
     * onPageScrolled clears the flag and drops that callback.
     */
    boolean isSettling;
    private int pendingTab;
    /**
     * Stops onPageScrolled from calling scrollToTab until the pager goes idle.
     */
    private boolean scrollLocked;
    private int savedScrollX;
    /**
     * Last value passed to scrollTo, so an unchanged position is not scrolled again.
     */
    private int lastScrollX;
    OnTabSelectedListener tabSelectedListener;
    /**
     * Length of the click animation in milliseconds; the default is 300.
     */
    long indicatorDuration;

    public OliTabLayout(Context context) {
        this(context, null);
    }

    public OliTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OliTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // onDraw paints the indicator, and a ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        endPosition = new IndicatorPosition();
        startPosition = new IndicatorPosition();
        this.context = context;
        tabTitles = new ArrayList<>();

        tabStrip = new LinearLayout(context);
        indicatorRect = new Rect();
        tabRect = new Rect();
        needsIndicatorInit = true;
        scrollLocked = false;
        isSettling = false;
        addView(tabStrip);
        readAttributes(attrs);
        // ofObject with IndicatorEvaluator makes the animated value an IndicatorPosition rather
        // than a number.
        indicatorAnimator = ValueAnimator.ofObject(new IndicatorEvaluator(), startPosition, endPosition);
        indicatorAnimator.addUpdateListener(this);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OliTabLayout);

        // getDimension returns pixels, so the sp defaults are converted with spToPx to match.
        selectedTextSize = a.getDimension(R.styleable.OliTabLayout_tabSelectedTextSize, spToPx(26f));

        unselectedTextSize = a.getDimension(R.styleable.OliTabLayout_tabUnselectedTextSize, spToPx(20f));

        selectedTextColor = a.getColor(R.styleable.OliTabLayout_tabSelectedTextColor, Color.parseColor("#ffffff"));

        unselectedTextColor = a.getColor(R.styleable.OliTabLayout_tabUnselectedTextColor, Color.parseColor("#ffffff"));

        // A value of zero means unset; updateTabStyles checks these four together.
        selectedTvHeight = (int) a.getDimension(R.styleable.OliTabLayout_tabSelectedTvHeight, 0);
        selectedTvWidth = (int) a.getDimension(R.styleable.OliTabLayout_tabSelectedTvWidth, 0);
        unselectedTvHeight = (int) a.getDimension(R.styleable.OliTabLayout_tabUnselectedTvHeight, 0);
        unselectedTvWidth = (int) a.getDimension(R.styleable.OliTabLayout_tabUnselectedTvWidth, 0);

        indicatorHeight = (int) a.getDimension(R.styleable.OliTabLayout_tabIndicatorHeight, 0);

        indicatorWidth = (int) a.getDimension(R.styleable.OliTabLayout_tabIndicatorWidth, 0);

        indicatorMarginTop = (int) a.getDimension(R.styleable.OliTabLayout_tabIndicatorMarginTop, 0f);

        setSelectedTabIndicator(a.getResourceId(R.styleable.OliTabLayout_tabIndicatorDrawable, 0));

        indicatorDuration = a.getInt(R.styleable.OliTabLayout_tabIndicatorAnimationDuration, 300);

        // This default is taken as 20 pixels, not 20 dp.
        tabGap = (int) a.getDimension(R.styleable.OliTabLayout_tabGap, 20f);
        a.recycle();
    }

    /**
     * A resource id of 0 clears the indicator drawable.
     */
    public void setSelectedTabIndicator(int resId) {
        if (resId != 0) {
            setSelectedTabIndicator(AppCompatResources.getDrawable(context, resId));
        } else {
            setSelectedTabIndicator(null);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        tabSelectedListener = l;
    }

    public void setSelectedTabIndicator(Drawable tabIndicator) {
        // Only a different drawable triggers a redraw.
        if (indicatorDrawable != tabIndicator) {
            indicatorDrawable = tabIndicator;
            ViewCompat.postInvalidateOnAnimation(tabStrip);
        }
    }

    protected int spToPx(float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 sp at scaledDensity 2.625
        // gives 52.5 + 0.5 = 53.
        return (int) (spValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) return;

        // The height is forced to the strip's measured height plus the indicator's top margin and
        // height, which leaves room for the indicator below the tabs.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredHeight() + indicatorMarginTop + indicatorHeight, MeasureSpec.EXACTLY));
    }

    public void setTabTexts(List<String> tabTexts) {
        // A null or empty list throws IllegalStateException.
        if (tabTexts == null || tabTexts.size() == 0)
            throw new IllegalStateException("TabTitles can not be NULL or EMPTY !");

        tabTitles.clear();
        tabTitles.addAll(tabTexts);
        // A new set of titles starts with the first tab selected.
        currentTab = 0;
        populateTabs();
    }

    /**
     * Rebuilds every tab view from tabTitles and then applies the styles for currentTab.
     */
    public void populateTabs() {
        tabCount = tabTitles.size();
        tabStrip.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            addTab(i);
        }
        updateTabStyles(currentTab);
    }

    private void addTab(int position) {
        TextView textView = new TextView(context);
        tabStrip.addView(textView, position);
        textView.setText(tabTitles.get(position));
        textView.setTag(position);
        // The click listener reads this tag to know which tab was hit.
        textView.setOnClickListener(new TabClickListener());
    }


    /**
     * Needs the tab views from setTabTexts, since it reads the bounds of the previously selected
     * tab. The listener is not called from here.
     */
    public void setCurrentTab(int currentTab) {
        previousTab = this.currentTab;
        this.currentTab = currentTab;
        animateToCurrentTab();
    }


    private void animateToCurrentTab() {
        // The animation starts from the old tab's current bounds.
        View currentTabView = tabStrip.getChildAt(previousTab);
        startPosition.left = currentTabView.getLeft();
        startPosition.right = currentTabView.getRight();
        // Restyling changes the tab sizes, so the end bounds are read later, in a posted Runnable,
        // rather than now.
        updateTabStyles(currentTab);
        if (indicatorAnimator.isRunning()) {
            // A run in progress is stopped before the new one is scheduled from the bounds just
            // set.
            indicatorAnimator.cancel();
        }
        post(new TabIndicatorUpdater());
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            // Clicking the tab that is already selected does nothing. Otherwise the listener
            // receives the new index after the selection has changed.
            if (index != currentTab) {
                setCurrentTab(index);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(currentTab);
                }
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the shared tweenCache; it is read here and not kept.
        IndicatorPosition indicatorPosition = (IndicatorPosition) animation.getAnimatedValue();
        float indicatorWidth = indicatorPosition.right - indicatorPosition.left;
        // Centers the fixed-width indicator inside the animated tab span. With left 100, right 300
        // and indicatorWidth 40, the indicator runs from 180 to 220.
        int indicatorMiddle = (int) (indicatorPosition.left + (indicatorWidth - this.indicatorWidth) / 2.0f);
        indicatorRect.left = indicatorMiddle;
        indicatorRect.right = indicatorRect.left + this.indicatorWidth;
        invalidate();
    }

    private void updateTabStyles(int position) {
        // These start as WRAP_CONTENT and are replaced for every tab once any explicit size is
        // given.
        int tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        for (int i = 0; i < tabCount; i++) {
            TextView textView = (TextView) tabStrip.getChildAt(i);
            boolean isSelected = (i == position);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTextSize : unselectedTextSize);
            textView.setTextColor(isSelected ? selectedTextColor : unselectedTextColor);
            textView.setGravity(Gravity.CENTER);

            // If any of the four sizes is set, all four are used, so a size left at 0 gives that
            // tab state a zero dimension.
            if (unselectedTvHeight != 0 || unselectedTvWidth != 0 || selectedTvWidth != 0 || selectedTvHeight != 0) {
                tabWidth = isSelected ? selectedTvWidth : unselectedTvWidth;
                tabHeight = isSelected ? selectedTvHeight : unselectedTvHeight;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            // Every tab has tabGap on its left, and the last tab also has it on its right, so the
            // row has equal gaps at both ends.
            layoutParams.leftMargin = tabGap;
            if (i == tabCount - 1) {
                layoutParams.rightMargin = tabGap;
            }
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before titles are set, or in the layout editor.
        if (isInEditMode() || tabCount <= 0) return;
        if (needsIndicatorInit) {
            needsIndicatorInit = false;
            // Puts the indicator under the first tab, once the tabs have been laid out.
            updateIndicatorPosition(0);
        }
        if (indicatorHeight > 0) {
            if (tabStrip.getChildCount() <= 0) return;
            // The indicator fills the bottom indicatorHeight pixels that onMeasure added.
            int bottom = getHeight() - indicatorHeight;
            indicatorDrawable.setBounds(indicatorRect.left, bottom, indicatorRect.right, getHeight());
            indicatorDrawable.draw(canvas);
        }
    }


    /**
     * Computes tabRect and, unless settling, indicatorRect for a tab shifted toward the next tab
     * by positionOffset. The last tab has no next tab, so the offset is ignored there.
     */
    private void updateIndicatorPosition(int position) {
        View currentTabView = tabStrip.getChildAt(position);
        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();

        if (position < tabCount - 1) {
            View nextTabView = tabStrip.getChildAt(position + 1);
            float nextTabLeft = nextTabView.getLeft();
            float nextTabRight = nextTabView.getRight();
            // Linear interpolation of both edges toward the next tab; at offset 0.5 each edge is
            // halfway.
            left = (left + (positionOffset * (nextTabLeft - left)));
            right = (right + (positionOffset * (nextTabRight - right)));
        }


        tabRect.left = (int) left;
        tabRect.right = (int) right;

        if (isSettling) {
            return;
        }

        // The indicator starts centered under the current tab, then moves by the offset times the
        // distance between the two tab centers: half of each width plus the tabGap margin between
        // them.
        int indicatorLeft = currentTabView.getLeft() + ((currentTabView.getWidth() - indicatorWidth) >> 1);
        if (position < tabCount - 1) {

            View nextTab = tabStrip.getChildAt(position + 1);
            // Example: a 100-wide tab at 20, a 200-wide next tab, gap 20 and an indicator of 40.
            // The start is 50, the center distance is 50 + 100 + 20 = 170, so at offset 0.5 the
            // left edge is 135.
            indicatorLeft += (positionOffset * ((currentTabView.getWidth() >> 1) + (nextTab.getWidth() >> 1) + tabGap));
        }
        indicatorRect.left = indicatorLeft;
        indicatorRect.right = indicatorRect.left + indicatorWidth;
    }

    @Override
    public void onPageSelected(int position) {

        // While settling, the selection is only recorded; scrollToTab later uses pendingTab and
        // savedScrollX.
        if (isSettling) {
            savedScrollX = getScrollX();
            pendingTab = position;
            return;
        }

        // A swipe updates the selection and styles only. The indicator itself follows
        // onPageScrolled, not the click animation.
        if (position != currentTab) {
            previousTab = currentTab;
            currentTab = position;
        }
        updateTabStyles(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll callback after settling only clears the flags and is otherwise dropped.
        if (isSettling) {
            isSettling = false;
            scrollLocked = false;
            return;
        }

        this.positionOffset = positionOffset;
        // Scrolls the row, then redraws, since updateIndicatorPosition only changes indicatorRect.
        if (!scrollLocked)
            scrollToTab(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Going idle ends settling and lifts the scroll lock.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isSettling = false;
            scrollLocked = false;
        }
    }

    /**
     * Scrolls so that the tab span interpolated by positionOffset is centered in the visible
     * width.
     */
    private void scrollToTab(int position) {
        if (tabCount <= 0) {
            return;
        }

        if (isSettling) {
            // While settling, scrolling is locked instead when the pending tab would need a scroll
            // past an edge the view is already at. That happens when the target is at or below 0
            // with savedScrollX at 0, or at or beyond the maximum with savedScrollX at the
            // maximum.
            int leftDiffX = tabStrip.getChildAt(pendingTab).getLeft() - (getWidth() / 2 - getPaddingLeft());
            updateIndicatorPosition(pendingTab);
            int scrollX = (leftDiffX + (tabRect.right - tabRect.left) / 2);
            int maxScrollX = getChildAt(0).getRight() - getWidth();
            if (savedScrollX == 0 && scrollX <= 0) {
                scrollLocked = true;
                return;
            }
            if (savedScrollX == maxScrollX && scrollX >= maxScrollX) {
                scrollLocked = true;
                return;
            }
        }

        // Left edge of the moving tab, shifted by the offset's share of its width plus the gap.
        int deltaX = (int) (positionOffset * (tabStrip.getChildAt(position).getWidth() + tabGap));
        int newScrollX = tabStrip.getChildAt(position).getLeft() + deltaX;
        if (position >= 0 || deltaX > 0) {
            int leftDiffX = newScrollX - (getWidth() / 2 - getPaddingLeft());
            updateIndicatorPosition(position);
            // Subtracting half the visible width and adding half the interpolated tab width lands
            // the tab's center mid-view. With a 1000-pixel view, no padding, a tab at 600 of width
            // 200 and offset 0, the scroll is 600 - 500 + 100 = 200, which puts the tab center at
            // 700 = 200 + 500.
            newScrollX = leftDiffX + (tabRect.right - tabRect.left) / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // HorizontalScrollView.scrollTo clamps the value to the scrollable range.
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Interpolates both edges linearly. The single cached object is returned every frame, so each
     * value is only valid until the next evaluate call.
     */
    class IndicatorEvaluator implements TypeEvaluator<IndicatorPosition> {

        @Override
        public IndicatorPosition evaluate(float fraction, IndicatorPosition startValue, IndicatorPosition endValue) {
            float newLeft = startValue.left + (endValue.left - startValue.left) * fraction;
            float newRight = startValue.right + (endValue.right - startValue.right) * fraction;

            if (tweenCache == null) {
                tweenCache = new IndicatorPosition();
            }
            tweenCache.left = newLeft;
            tweenCache.right = newRight;
            return tweenCache;
        }
    }


    /**
     * Left and right edges in tabStrip coordinates.
     */
    class IndicatorPosition {
        float left;
        float right;
    }

    private class TabIndicatorUpdater implements Runnable {
        @Override
        public void run() {
            if (OliTabLayout.this.getWidth() <= 0) {
                // not laid out yet, so place the indicator without animating
                updateIndicatorPosition(currentTab);
            } else {
                // The target is the bounds of the newly selected tab after restyling.
                View currentTabView = tabStrip.getChildAt(currentTab);
                endPosition.left = currentTabView.getLeft();
                endPosition.right = currentTabView.getRight();
                indicatorAnimator.setDuration(indicatorDuration);
                indicatorAnimator.start();
            }
        }
    }

    /**
     * Receives the index of a tab the user clicked.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabPosition);
    }

}
