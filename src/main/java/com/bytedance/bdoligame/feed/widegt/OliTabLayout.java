/*
 * A horizontally scrolling row of text tabs with an underline indicator, driven either by a
 * ViewPager through the page-change callbacks or by tab clicks. setTabTexts turns titles into
 * TextViews in tabContainer, and updateTabStyles sizes and colours each one as selected or
 * unselected. During a swipe, calculateIndicatorBounds moves the indicator between a tab and the
 * next by positionOffset, and scrollToTab keeps that tab centred. A click sets fromClick, animates
 * the indicator with indicatorAnimator and IndicatorEvaluator, and can turn off scrolling at the
 * strip's ends until the pager goes idle. onDraw paints the indicator drawable along the bottom
 * edge.
 */
package com.bytedance.bdoligame.feed.widegt;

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

import com.bytedance.bdoligame.feed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description 自定义Tab类
 */
public class OliTabLayout extends HorizontalScrollView implements ValueAnimator.AnimatorUpdateListener, ViewPager.OnPageChangeListener {

    private Context context;
    // 字体大小
    private float selectedTextSize;
    private float unselectedTextSize;
    //字体颜色
    private int selectedTextColor;
    private int unselectedTextColor;
    //tab 大小
    private int selectedTabHeight;
    private int selectedTabWidth;
    private int unselectedTabHeight;
    private int unselectedTabWidth;
    //间距
    private int tabGap;
    /**
     * Titles copied in by setTabTexts; the list object is kept and refilled, never replaced.
     */
    private List<String> tabTitles;
    //幕布
    LinearLayout tabContainer;
    //下划线
    private Drawable selectedTabIndicator;
    /**
     * Horizontal extent of the underline; only left and right are computed, and onDraw derives top
     * and bottom from the view height.
     */
    private Rect indicatorRect;
    // 下划线动画数据
    IndicatorBounds targetBounds;
    /**
     * currentBounds and targetBounds are the start and end objects given to indicatorAnimator;
     * their fields are overwritten before each run instead of the objects being replaced.
     */
    IndicatorBounds currentBounds;
    //evaluator中复用
    private IndicatorBounds evaluatedBounds;
    /**
     * Extent of the whole tab, interpolated toward the next tab, which scrollToTab uses to centre
     * it; it is wider than indicatorRect.
     */
    private Rect selectedRect;
    // 下划线边距
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorMarginTop;
    /**
     * Latest fraction from onPageScrolled, from 0 to below 1 toward the next tab;
     * calculateIndicatorBounds also reads it when it is called from onDraw.
     */
    private float positionOffset;
    /**
     * Last scrollX applied by scrollToTab, used to skip a scrollTo when nothing changed.
     */
    private int scrollPosition;
    int currentTab;
    private int previousTab;
    private int tabCount;
    /**
     * Set when a clicked tab lies at an end of the strip where scrolling cannot centre it. While
     * it is true, onPageScrolled skips scrollToTab and calculateIndicatorBounds leaves
     * indicatorRect to the click animation. Cleared when the pager goes idle.
     */
    private boolean atScrollEdge;
    /**
     * pendingTab and savedScrollX are recorded by onPageSelected during a click and read by
     * scrollToTab's edge test.
     */
    private int pendingTab;
    /**
     * Set by TabClickListener and cleared at SCROLL_STATE_IDLE; while true, onPageSelected and
     * scrollToTab take their click paths.
     */
    boolean fromClick;
    /**
     * Makes the first onDraw place the indicator under tab 0, because child positions are only
     * known once layout has run.
     */
    private boolean firstLayout;
    private int savedScrollX;

    OnTabSelectedListener tabSelectedListener;
    //动画
    ValueAnimator indicatorAnimator;
    /**
     * Milliseconds, defaulting to 300 when the attribute is absent.
     */
    long indicatorAnimationDuration;


    public OliTabLayout(Context context) {
       this(context,null);
    }

    public OliTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OliTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default, and the indicator is painted in onDraw, so drawing
        // must be enabled.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        currentBounds = new IndicatorBounds();
        targetBounds = new IndicatorBounds();
        this.context = context;
        tabTitles = new ArrayList<>();
        tabContainer = new LinearLayout(this.context);
        indicatorRect = new Rect();
        selectedRect = new Rect();
        firstLayout = true;
        atScrollEdge = false;
        fromClick = false;
        this.addView(tabContainer);
        loadAttributes(attrs);
        // The same currentBounds and targetBounds instances are handed to the animator, which is
        // why IndicatorUpdater can just set their fields before calling start.
        indicatorAnimator = ValueAnimator.ofObject(new IndicatorEvaluator(), currentBounds, targetBounds);
        indicatorAnimator.addUpdateListener(this);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted without tabs or inside the layout editor.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }
        if (firstLayout) {
            firstLayout = false;
            calculateIndicatorBounds(0);
        }
        if (indicatorHeight > 0 && tabContainer.getChildCount() > 0) {
            int bottom = getHeight();
            // The indicator fills the bottom indicatorHeight pixels of the view, inside the band
            // that onMeasure adds below the tab row.
            int top = getHeight() - indicatorHeight;
            selectedTabIndicator.setBounds(indicatorRect.left, top, indicatorRect.right, bottom);
            selectedTabIndicator.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) {
            return;
        }
        int heightHight = getChildAt(0).getMeasuredHeight();
        int desireWidth = widthMeasureSpec;
        // The height adds the indicator's margin and thickness to the tab row, for example 60 + 8
        // + 4 = 72 px.
        int desireHight = heightHight + indicatorMarginTop + indicatorHeight;
        int desireHeightSpec = MeasureSpec.makeMeasureSpec(desireHight, MeasureSpec.EXACTLY);
        setMeasuredDimension(desireWidth, desireHeightSpec);

    }

    /**
     * Rebuilds every tab view from tabTitles and restyles them for currentTab; tabCount is updated
     * first because addTab and updateTabStyles rely on it.
     */
    public void populateTabs() {
        tabCount = tabTitles.size();
        tabContainer.removeAllViews();
        for (int index = 0; index < tabCount; index++) {
            addTab(index);
        }
        updateTabStyles(currentTab);
    }

    private void addTab(int index) {
        TextView tv = new TextView(this.context);
        tabContainer.addView(tv, index);
        tv.setText(tabTitles.get(index));
        // The tag holds the index that TabClickListener reads back; each tab gets its own listener
        // that refers to this layout.
        tv.setTag(index);
        tv.setOnClickListener(new TabClickListener(this));
    }

    /**
     * 设置点击监听
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    private void loadAttributes(AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OliTabLayout);
        //字体大小
        selectedTextSize = typedArray.getDimension(R.styleable.OliTabLayout_tabSelectedTextSize, spToPx(26));
        unselectedTextSize = typedArray.getDimension(R.styleable.OliTabLayout_tabUnselectedTextSize, spToPx(20));
        //字体颜色
        selectedTextColor = typedArray.getColor(R.styleable.OliTabLayout_tabSelectedTextColor, Color.parseColor("#ffffff"));
        unselectedTextColor = typedArray.getColor(R.styleable.OliTabLayout_tabUnselectedTextColor, Color.parseColor("#ffffff"));
        //Tab高宽度
        selectedTabHeight = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabSelectedTvHeight, 0);
        selectedTabWidth = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabSelectedTvWidth, 0);
        unselectedTabHeight = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabUnselectedTvHeight, 0);
        unselectedTabWidth = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabUnselectedTvWidth, 0);
        //下面横线宽高度
        indicatorHeight = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabIndicatorHeight, 0);
        indicatorWidth = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabIndicatorWidth, 0);
        indicatorMarginTop = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabIndicatorMarginTop, 0);
        setSelectedTabIndicator(typedArray.getResourceId(R.styleable.OliTabLayout_tabIndicatorDrawable, 0));
        // 动画
        indicatorAnimationDuration = typedArray.getInt(R.styleable.OliTabLayout_tabIndicatorAnimationDuration, 300);
        // The default of 20 is returned as is by getDimension, so it means 20 px, not dp.
        tabGap = (int) typedArray.getDimension(R.styleable.OliTabLayout_tabGap, 20);
        // The array goes back to the pool here, so no attribute can be read from it after this
        // line.
        typedArray.recycle();

    }

    public void setSelectedTabIndicator(int resId) {
        // A resource id of 0 clears the indicator drawable.
        if (resId != 0) {
            setSelectedTabIndicator(AppCompatResources.getDrawable(this.context, resId));
        } else {
            setSelectedTabIndicator(null);
        }
    }

    public void setSelectedTabIndicator(Drawable indicatorDrawable) {
        // Passing the drawable already in use triggers no redraw.
        if (selectedTabIndicator != indicatorDrawable) {
            selectedTabIndicator = indicatorDrawable;
            ViewCompat.postInvalidateOnAnimation(tabContainer);
        }
    }

    public void setTabTexts(List<String> tabTitles) {
        // A null or empty list throws. Otherwise the titles are copied, selection goes back to tab
        // 0 and the tabs are rebuilt.
        if (tabTitles == null || tabTitles.size() == 0) {
            throw new IllegalStateException("TabTitles can not be NULL or EMPTY !");
        }
        this.tabTitles.clear();
        this.tabTitles.addAll(tabTitles);
        currentTab = 0;
        populateTabs();
    }

    private void updateTabStyles(int position) {
        // 遍历设置selected状态
        for (int index = 0; index < tabCount; index++) {
            TextView tv = (TextView) tabContainer.getChildAt(index);
            boolean selected = (index == position);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : unselectedTextSize);
            tv.setTextColor(selected ? selectedTextColor : unselectedTextColor);
            tv.setGravity(Gravity.CENTER);
            int tvWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int tvHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            // If any of the four size attributes is non-zero, each state takes its own width and
            // height attribute exactly as given instead of WRAP_CONTENT.
            if (unselectedTabWidth != 0 || unselectedTabHeight != 0 || selectedTabHeight != 0
                    || selectedTabWidth != 0) {
                tvWidth = (selected ? selectedTabWidth : unselectedTabWidth);
                tvHeight = (selected ? selectedTabHeight : unselectedTabHeight);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    tvWidth
                    , tvHeight);
            // Each tab gets tabGap on its left and the last tab also on its right; three tabs with
            // a gap of 20 therefore have four 20 px gaps.
            layoutParams.leftMargin = tabGap;
            if (index == tabCount - 1) {
                layoutParams.rightMargin = tabGap;
            }
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
        }

    }

    private void scrollToTab(int position) {
        if (tabCount <= 0) {
            return;
        }

        int extraOffset=0;
        if (fromClick) {
            View selectedTab = tabContainer.getChildAt(pendingTab);
            // Candidate scrollX that would centre pendingTab: tab left minus half the visible
            // width less left padding, plus half of selectedRect's width. With left 500, width
            // 400, padding 0 and a 100 px tab, that is 500 - 200 + 50 = 350.
            extraOffset = selectedTab.getLeft() - (getWidth() / 2 - getPaddingLeft());
            // 当点击某个tab时，scrollX不足以使tab出现在tabLayout中间时（tab紧靠[tabLayout, tabLayout]边界）时设置atScrollEdge=true
            calculateIndicatorBounds(pendingTab);
            extraOffset = extraOffset + ((selectedRect.right - selectedRect.left) / 2);
            // Furthest possible scrollX: the container's right edge minus this view's width.
            int maxScrollX = this.getChildAt(0).getRight() - this.getWidth();

            // If the view was still at 0 and centring needs a scroll of 0 or less, or it was at
            // maxScrollX and centring needs at least that much, the tab cannot be centred.
            // atScrollEdge then stops scrolling for the rest of this page change.
            if (savedScrollX == 0 && extraOffset <= 0) {
                atScrollEdge = true;
                return;
            } else if (savedScrollX == maxScrollX && extraOffset >= maxScrollX) {
                atScrollEdge = true;
                return;
            }
        }

        // Moves the target part of the way toward the next tab: positionOffset times tab width
        // plus gap, for example 0.5 * (100 + 20) = 60 px.
        int offset = (int) (positionOffset * (tabContainer.getChildAt(position).getWidth() + tabGap));
        int left = tabContainer.getChildAt(position).getLeft();
        int newScrollX = left + offset;

        if (position >= 0 || offset > 0) { //index继续向后 或者 向前滚动
            // Same centring formula as the click path, using the interpolated tab width in
            // selectedRect.
            newScrollX = newScrollX - (getWidth() / 2 - getPaddingLeft());
            calculateIndicatorBounds(position);
            newScrollX = newScrollX + ((selectedRect.right - selectedRect.left) / 2);

        }


        if (newScrollX != scrollPosition) {
            scrollPosition = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Fills selectedRect with the whole tab and indicatorRect with an indicatorWidth-wide bar
     * centred in it, both moved toward position + 1 by positionOffset. The last tab has no next
     * tab, so it is not interpolated.
     */
    private void calculateIndicatorBounds(int position) {
        // 先选好 目标 左右边界
        View selectedTab = tabContainer.getChildAt(position);
        float nextTabLeft ;
        float nextTabRight ;
        float selectLeft = selectedTab.getLeft();
        float selectRight = selectedTab.getRight();

        if (position < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(position + 1);
            nextTabLeft = nextTab.getLeft();
            nextTabRight = nextTab.getRight();
            // For example, tab left 20, next left 140 and offset 0.25 give 20 + 120 * 0.25 = 50.
            selectLeft = selectLeft + (nextTabLeft - selectLeft) * positionOffset;
            selectRight = selectRight + (nextTabRight - selectRight) * positionOffset;
        }

        selectedRect.left = (int) selectLeft;
        selectedRect.right = (int) selectRight;
        // At a scroll edge only selectedRect is updated, leaving indicatorRect to the running
        // click animation.
        if (atScrollEdge) {
            return;
        }

        // Java applies - before >>, so this is (width - indicatorWidth) / 2: a 100 px tab with a
        // 40 px indicator puts it 30 px in from the tab's left.
        float indicatorLeft = selectedTab.getLeft() + (selectedTab.getWidth() - indicatorWidth >> 1);

        if (position < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(position + 1);
            // The distance between the two tab centres is half of each width plus the gap, for
            // example 50 + 50 + 20 = 120 px for two 100 px tabs.
            indicatorLeft = indicatorLeft +
                    ((selectedTab.getWidth() >> 1) + (nextTab.getWidth() >> 1) + tabGap)
                            * positionOffset;
        }

        indicatorRect.left = (int) indicatorLeft;
        indicatorRect.right = indicatorRect.left + indicatorWidth;
    }

    /**
     * Mutable pair of horizontal edges in floats, the value type animated by IndicatorEvaluator.
     */
    class IndicatorBounds {
        float left;
        float right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored for calculateIndicatorBounds; invalidate runs on every callback, including while
        // atScrollEdge suppresses scrolling.
        this.positionOffset = positionOffset;
        if (!atScrollEdge) {
            scrollToTab(position);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // 如果是点击页面推动了现在的位置，那么不对已经选中的tab进行重置
        if (fromClick) {
            // currentTab and the styles were already set by setCurrentTab from the click, so only
            // the scroll position and target are saved for scrollToTab's edge test.
            savedScrollX = getScrollX();
            pendingTab = position;
            return;
        }
        // position可能不等于顺序正确时当前选中的pos，比如点选了tab3，这时pos是3，但当前为tab0，position向tab0靠近
        if (position != currentTab) {
            previousTab = currentTab;
            currentTab = position;
        }
        updateTabStyles(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle ends the swipe or click-driven scroll, so both flags are reset for the next
        // interaction.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fromClick = false;
            atScrollEdge = false;
        }
    }

    /**
     * Updates selection and animates the indicator only; nothing here moves a ViewPager.
     */
    public void setCurrentTab(int position) {
        previousTab = currentTab;
        currentTab = position;
        animateIndicator();
    }

    /**
     * 执行动画
     */
    private void animateIndicator() {
        // This local currentTab hides the field and holds the previously selected view; its edges
        // are the start of the animation.
        View currentTab = tabContainer.getChildAt(previousTab);
        currentBounds.left = currentTab.getLeft();
        currentBounds.right = currentTab.getRight();
        updateTabStyles(this.currentTab);
        // ViewPager切换时可能也有动画在进行中，即使没有动画，也是重新设置一下位置
        if (indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }
        // The target edges are read later in a posted IndicatorUpdater, not here right after the
        // restyle.
        post(new IndicatorUpdater(this));
    }

    /**
     * 动画各个阶段计算下标位置
     */
    class IndicatorEvaluator implements TypeEvaluator<IndicatorBounds> {

        /**
         * Interpolates both edges linearly; at fraction 0.5, going from 0..100 to 200..300 gives
         * 100..200.
         */
        @Override
        public IndicatorBounds evaluate(float fraction, IndicatorBounds startValue,
                                        IndicatorBounds endValue) {
            float left = startValue.left + fraction * (endValue.left - startValue.left);
            float right = startValue.right + fraction * (endValue.right - startValue.right);
            // One instance, created on first use, is returned for every frame, so frames after the
            // first allocate nothing.
            if (evaluatedBounds == null) {
                evaluatedBounds = new IndicatorBounds();
            }
            evaluatedBounds.left = left;

            evaluatedBounds.right = right;
            return evaluatedBounds;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        IndicatorBounds bounds = (IndicatorBounds) animation.getAnimatedValue();
        // The indicator is centred using the selected tab width from the attributes when set,
        // otherwise the animated width.
        int selectedDist = (selectedTabWidth > 0 ? selectedTabWidth : (int) (bounds.right - bounds.left)) - indicatorWidth;
        // For example, bounds 100..200 with no selected width and a 40 px indicator give
        // selectedDist 60, so the indicator spans 130..170; this overwrites whatever
        // calculateIndicatorBounds last set.
        indicatorRect.left = (int) (bounds.left + (selectedDist >> 1));
        indicatorRect.right = indicatorRect.left + indicatorWidth;

        invalidate();
    }

    /**
     * OliTabLayout itself never calls it; TabClickListener calls it after a click that changes the
     * tab.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(int position);
    }

    // sp转px
    protected int spToPx(float sp) {
        // Rounds to the nearest pixel: 20sp at scaledDensity 3 gives 60.5, which becomes 60.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5F);
    }

}
