/*
 * Keeps one scroll offset in pixels, where an offset of k times itemHeight puts item k in the
 * middle row, and derives everything from it: onDraw paints the rows around it, touch moves it,
 * and the OverScroller animates it through computeScroll. Every move goes through scrollTo, which
 * clamps it to 0..maxOffset and reports to the wheel listener. When an animation ends, settle
 * rounds to the nearest item, and select stores that item and tells both listeners. Setters that
 * change the text size or spacing change the row height, so they first put the offset back on the
 * selected item.
 */
package com.bytedance.bdoligame.common.widget.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.List;

/**
 * Vertical wheel of items: the item in the middle row is the selected one. A drag scrolls the
 * wheel, a fling keeps it turning, and it always comes to rest on a whole item; an item the
 * validator calls invalid is drawn faded and the wheel does not rest on it after a drag. Each
 * time the wheel rests on another item, or the code moves it, the listeners hear the position and
 * the item. A curved wheel shrinks and fades the rows towards its top and bottom.
 */
public class WheelView<T> extends View {

    /** Tells whether an item may not be picked. */
    public interface ItemValidator<T> {
        boolean isInvalid(T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        /** The wheel moved: its scroll offset in pixels and the item now in the middle row. */
        void onScrollChanged(int offset, int position);

        /** The wheel came to rest on, or was moved to, this item. */
        void onWheelSelected(int position);

        void onScrollingStarted(int position);

        void onScrollingFinished(int position);
    }

    /**
     * Rows the measured height holds; with a 79 px row the wheel asks for 395 px plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private List<T> data;
    private ItemValidator<T> itemValidator;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    private float normalTextSize;
    private float selectedTextSize;
    private int normalItemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean curved;
    private boolean showDivider;
    /**
     * The dividers' thickness in pixels; both setOffset and setDividerHeight write it.
     */
    private float dividerHeight = 1;
    /** Space between two rows in pixels; below 0 the rows are spaced by the text size. */
    private float itemSpacing = -1;
    private String integerFormat;

    /**
     * Pixels the wheel has turned from item 0; scrollTo keeps it in 0..maxOffset, while the
     * setters may set it directly.
     */
    private int scrollOffset;
    /**
     * The last item reported to the listeners; it changes only through select, or back to 0 in
     * setData.
     */
    private int selectedPosition;
    /**
     * Obtained on the first touch and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * lastTouchY gives each move's delta; downY tells a drag from a tap by the touch slop.
     */
    private float lastTouchY;
    private float downY;
    /**
     * True from the moment the finger passes the slop until the scroll settles.
     */
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Defaults of 16 sp and 18 sp; at density 2 they are 32 px and 36 px, giving a 79 px row.
        normalTextSize = sp(16);
        selectedTextSize = sp(18);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
    }

    /** New items; the wheel goes back to the first one without telling the listeners. */
    public void setData(List<T> data) {
        this.data = data;
        // Stops any running scroll, so computeScroll does not later settle on an item of the old
        // list.
        scroller.forceFinished(true);
        selectedPosition = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    /** Moves straight to the item at position and tells the listeners. */
    public void scrollToPosition(int position) {
        if (data == null || data.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        // Clamped to the list: position −3 goes to 0, and 50 on a 10-item wheel goes to 9.
        int target = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = target * itemHeight();
        invalidate();
        // The listeners hear the position even when it equals the current one, unlike settle.
        select(target);
    }

    /** Turns the wheel to the item at position over duration ms when animated, else moves there. */
    public void scrollToPosition(int position, boolean animated, int duration) {
        if (!animated || duration <= 0 || data == null || data.isEmpty()) {
            scrollToPosition(position);
            return;
        }
        scroller.forceFinished(true);
        int target = Math.max(0, Math.min(position, data.size() - 1)) * itemHeight();
        // Moves from the current offset to the target; computeScroll drives the move and settle
        // selects the item at its end.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, duration);
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        scrollToPosition(position);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public T getSelectedItemData() {
        // Null when there is no data; otherwise the item at selectedPosition.
        return data == null || data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setItemValidator(ItemValidator<T> itemValidator) {
        this.itemValidator = itemValidator;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    /** Integer items are shown through this format, e.g. "%d年". */
    public void setIntegerNeedFormat(String format) {
        this.integerFormat = format;
        requestLayout();
        invalidate();
    }

    /** Space between two rows in pixels; refresh lays the wheel out again now. */
    public void setItemSpacing(float itemSpacing, boolean refresh) {
        this.itemSpacing = itemSpacing;
        // The row height depends on the spacing, so the offset is recalculated from the selected
        // item at once, even when refresh is false.
        keepSelectedPosition();
        if (refresh) {
            requestLayout();
            invalidate();
        }
    }

    /** The dividers' thickness in pixels; refresh redraws now, else on the next redraw. */
    public void setOffset(float offset, boolean refresh) {
        this.dividerHeight = offset;
        if (refresh) {
            invalidate();
        }
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    /** adaptive: the height is in dp, else in pixels. */
    public void setDividerHeight(float dividerHeight, boolean adaptive) {
        this.dividerHeight = adaptive ? dp(dividerHeight) : dividerHeight;
        invalidate();
    }

    public void setNormalItemTextColor(int textColor) {
        this.normalItemTextColor = textColor;
        invalidate();
    }

    public void setSelectedItemTextColor(int textColor) {
        this.selectedItemTextColor = textColor;
        invalidate();
    }

    /** adaptive: the size is in sp, else in pixels. */
    public void setNormalTextSize(float textSize, boolean adaptive) {
        this.normalTextSize = adaptive ? sp(textSize) : textSize;
        // A new text size changes the row height, so the offset is put back on the selected item.
        keepSelectedPosition();
        requestLayout();
        invalidate();
    }

    /** adaptive: the size is in sp, else in pixels. */
    public void setSelectedTextSize(float textSize, boolean adaptive) {
        this.selectedTextSize = adaptive ? sp(textSize) : textSize;
        keepSelectedPosition();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (data != null) {
            // Measured at the larger size, so the widest item still fits when it is the selected
            // one.
            textPaint.setTextSize(Math.max(normalTextSize, selectedTextSize));
            for (T item : data) {
                width = Math.max(width, (int) textPaint.measureText(textOf(item)));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Example: a 79 px row gives 395 px plus padding; resolveSize then fits that to the
        // parent's spec.
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (showDivider) {
            // The two dividers frame the middle row, each drawn inside its edge and dividerHeight
            // thick.
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + dividerHeight, dividerPaint);
            canvas.drawRect(getPaddingLeft(), bottom - dividerHeight, getWidth() - getPaddingRight(), bottom, dividerPaint);
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        // The item nearest the middle row; it is drawn in the selected size and colour while the
        // wheel moves, before select runs.
        int middle = Math.round(scrollOffset / (float) itemHeight);
        // half is 3: three rows on each side, one more than the two that fit, so rows sliding in
        // at the edges are drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, middle - half); i <= Math.min(data.size() - 1, middle + half); i++) {
            // On a flat wheel a row sits distance px from the centre; item 4 at offset 237 with 79
            // px rows is 79 px below it.
            float distance = i * itemHeight - scrollOffset;
            float y = centerY + distance;
            float scale = 1f;
            int alpha = 255;
            if (curved) {
                // On a curved wheel the distance maps to an angle that reaches 90° at 3.5 rows
                // out; 1.75 rows gives 45°, so scale 0.71, alpha 180, and the row is drawn about
                // 2.47 rows out.
                double angle = Math.min(Math.abs(distance) / (itemHeight * (half + 0.5)), 1.0) * Math.PI / 2;
                scale = (float) Math.cos(angle);
                // Alpha never falls below 20%, so the far rows stay faintly visible.
                alpha = (int) (255 * Math.max(0.2, scale));
                y = centerY + (float) (Math.sin(angle) * itemHeight * (half + 0.5)) * Math.signum(distance);
            }
            boolean selected = i == middle;
            // The text shrinks with the curve, but never below half its size.
            textPaint.setTextSize((selected ? selectedTextSize : normalTextSize) * Math.max(scale, 0.5f));
            textPaint.setColor(selected ? selectedItemTextColor : normalItemTextColor);
            if (isInvalid(i)) {
                // Invalid items keep a third of their alpha, so 255 becomes 85.
                alpha = alpha / 3;
            }
            textPaint.setAlpha(alpha);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Puts the text's vertical middle on y; ascent is negative, so with an ascent of −30
            // and a descent of 8 the baseline sits 11 px below y.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textOf(data.get(i)), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data == null || data.isEmpty()) {
            // A disabled or empty wheel leaves the touch to View's default handling.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture once the wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops a fling where it is; forceFinished does not lead to settle, so the
                // next up decides where the wheel rests.
                scroller.forceFinished(true);
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as a drag only after the finger has passed the touch slop from
                // where it went down; smaller moves remain a possible tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (onWheelChangedListener != null) {
                        onWheelChangedListener.onScrollingStarted(selectedPosition);
                    }
                }
                if (dragging) {
                    // A finger moving up lowers y and raises the offset, which brings later items
                    // to the middle.
                    scrollTo(scrollOffset + (int) (lastTouchY - event.getY()));
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because the offset grows as the finger moves up; the
                    // fling is bounded to 0..maxOffset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The fling's end is moved to the nearest valid item, so the wheel comes to
                    // rest on a whole row.
                    scroller.setFinalY(nearestValidOffset(scroller.getFinalY()));
                } else {
                    // A slow drag snaps to the nearest valid row; with no drag the up is a tap and
                    // turns the wheel to the tapped row, in both cases over 200 ms.
                    int target = dragging ? nearestValidOffset(scrollOffset) : offsetOfTap(event.getY());
                    scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
                }
                invalidate();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also snaps to the nearest valid row.
                scroller.startScroll(0, scrollOffset, 0, nearestValidOffset(scrollOffset) - scrollOffset, 200);
                invalidate();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves the offset to the scroller's position on each frame until the scroll finishes.
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                // Runs once at the end of each animation: after a fling, a snap, a tap or an
                // animated scrollToPosition.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void scrollTo(int offset) {
        // Example: 10 rows of 79 px give a maxOffset of 711, so 800 becomes 711 and −20 becomes 0;
        // an offset that does not change reports nothing.
        int clamped = Math.max(0, Math.min(offset, maxOffset()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onScrollChanged(scrollOffset, Math.round(scrollOffset / (float) itemHeight()));
            }
            invalidate();
        }
    }

    private void settle() {
        dragging = false;
        int position = Math.round(scrollOffset / (float) itemHeight());
        if (onWheelChangedListener != null) {
            // Reported at every stop, even when the item is the same.
            onWheelChangedListener.onScrollingFinished(position);
        }
        // select runs only when the wheel rests on another item, so snapping back to the same row
        // is not reported as a selection.
        if (position != selectedPosition) {
            select(position);
        }
    }

    private void select(int position) {
        selectedPosition = position;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(position);
        }
        if (onItemSelectedListener != null) {
            // The item listener also gets the data, read from the current list.
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    /** A tap on a row above or below the middle turns the wheel to that row. */
    private int offsetOfTap(float y) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Counts rows from the middle to the tap: a tap 170 px below the centre with 79 px rows is
        // 2 rows, so the target is 2 items on; a tap on the middle row gives 0.
        int rows = Math.round((y - centerY) / itemHeight());
        return nearestValidOffset(scrollOffset + rows * itemHeight());
    }

    /** The offset of the whole item nearest to offset that the validator allows, if there is one. */
    private int nearestValidOffset(int offset) {
        int itemHeight = itemHeight();
        // Clamped to the list, so offsets past either end map to the first or the last item.
        int position = Math.max(0, Math.min(Math.round(offset / (float) itemHeight), data.size() - 1));
        for (int step = 0; step < data.size(); step++) {
            // Searches outward from the rounded item, trying the earlier item first at each
            // distance; with item 3 invalid and items 2 and 4 valid, 3 gives item 2.
            if (position - step >= 0 && !isInvalid(position - step)) {
                return (position - step) * itemHeight;
            }
            if (position + step < data.size() && !isInvalid(position + step)) {
                return (position + step) * itemHeight;
            }
        }
        // When every item is invalid, the rounded item is used anyway.
        return position * itemHeight;
    }

    private boolean isInvalid(int position) {
        return itemValidator != null && itemValidator.isInvalid(data.get(position));
    }

    /** Puts the selected item back in the middle row after the row height changed. */
    private void keepSelectedPosition() {
        scroller.forceFinished(true);
        // Example: with item 4 selected, a row growing from 79 px to 88 px moves the offset from
        // 316 to 352.
        scrollOffset = selectedPosition * itemHeight();
    }

    private int maxOffset() {
        // The offset that puts the last item in the middle row.
        return data == null || data.isEmpty() ? 0 : (data.size() - 1) * itemHeight();
    }

    private int itemHeight() {
        if (itemSpacing >= 0) {
            // With a spacing set, the row is the larger text size plus the spacing, at least 1 px;
            // 36 px text with a spacing of 10 gives 46.
            return Math.max(1, (int) (Math.max(normalTextSize, selectedTextSize) + itemSpacing));
        }
        // Without a spacing, the row is 2.2 times the larger size, truncated; 36 px gives 79.
        return (int) (Math.max(normalTextSize, selectedTextSize) * 2.2f);
    }

    private String textOf(T item) {
        if (integerFormat != null && item instanceof Integer) {
            // Formatted with the default locale; non-Integer items, or items with no format set,
            // use String.valueOf.
            return String.format(integerFormat, item);
        }
        return String.valueOf(item);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
