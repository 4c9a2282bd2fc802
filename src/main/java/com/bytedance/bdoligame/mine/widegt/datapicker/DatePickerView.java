/*
 * Provides a single-wheel year picker. The constructor inflates the layout, fills the wheel with
 * the years 1900 to 2100 and scrolls it to the current year. Wheel position and year are tied by
 * position = year − 1900, and scrollToYear relies on that link. When the wheel settles on an item,
 * onItemSelected keeps the item as selectedYear if isYearValid accepts it, and otherwise animates
 * back to getValidYear. DatePickerValidator uses the same check to mark later years, and the
 * remaining setters pass styling straight to the wheel.
 */
package com.bytedance.bdoligame.mine.widegt.datapicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;
import com.bytedance.bdoligame.mine.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerView extends LinearLayout implements WheelView.OnItemSelectedListener<Integer>, WheelView.OnWheelChangedListener {
    /**
     * isYearValid replaces this with a fresh instance on every call, and setRestrictMode(false)
     * sets it to null. getValidYear reads it, but only from onItemSelected, right after
     * isYearValid has refreshed it.
     */
    private Calendar calendar;
    private OnYearSelectedListener yearListener;
    private WheelView<Integer> yearWheel;
    /**
     * Only the constructor and onItemSelected change this, so setSelectedYear and scrollToYear
     * move the wheel without updating it themselves.
     */
    private int selectedYear;

    public interface OnYearSelectedListener {
        void onYearSelected(int i);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    // A year is valid when it is not after the current year.
    final boolean isYearValid(int yearVal) {
        // Refreshing to now on each call compares the year against the current year. If the
        // current year is Y, then Y passes and Y+1 fails.
        this.calendar = Calendar.getInstance();
        return yearVal <= this.calendar.get(1);
    }

    private int getValidYear() {
        // Reads the year before isYearValid replaces calendar. Because the check compares against
        // the current year, this usually returns that year unchanged and steps back one only when
        // the check fails.
        int year = this.calendar.get(1);
        return !isYearValid(year) ? year - 1 : year;
    }

    public void setWheelItemSpacing(float itemSpacing, boolean refresh) {
        this.yearWheel.setItemSpacing(itemSpacing, refresh);
    }

    public int getSelectedYear() {
        return this.selectedYear;
    }

    public void setDividerColor(int color) {
        this.yearWheel.setDividerColor(color);
    }

    public void setDividerColorRes(int color) {
        setDividerColor(ContextCompat.getColor(getContext(), color));
    }

    public void setDividerHeight(float height) {
        setWheelOffset(height, false);
    }

    public void setNormalItemTextColor(int normalItemTextColor) {
        this.yearWheel.setNormalItemTextColor(normalItemTextColor);
    }

    public void setNormalItemTextColorRes(int normalItemTextColorRes) {
        setNormalItemTextColor(ContextCompat.getColor(getContext(), normalItemTextColorRes));
    }

    public void setRestrictMode(boolean restrictMode) {
        if (restrictMode) {
            // Rolls the day-of-month field forward by one. Roll changes only that field, so the
            // year read elsewhere stays the same.
            this.calendar = Calendar.getInstance();
            this.calendar.roll(5, 1);
            return;
        }
        this.calendar = null;
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.yearWheel.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextColorRes(int selectedItemTextColorRes) {
        setSelectedItemTextColor(ContextCompat.getColor(getContext(), selectedItemTextColorRes));
    }

    public void setSelectedYear(int yearVal) {
        // Scrolls without animation. Years outside 1900–2100 are ignored.
        scrollToYear(yearVal, false);
    }

    public void setShowDivider(boolean showDivider) {
        this.yearWheel.setShowDivider(showDivider);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.datepicker_view_layout, this);
        this.yearWheel = (WheelView) findViewById(R.id.wv_year);
        // Starts at the current year before initYears runs, so getSelectedYear has a value before
        // any wheel callback.
        this.selectedYear = Calendar.getInstance().get(1);
        initYears();
    }

    private void initYears() {
        // Holds 201 years, 1900 through 2100 inclusive. List index i is year 1900 + i, the same
        // offset scrollToYear subtracts.
        List<Integer> yearList = new ArrayList<>(200);
        for (int i = 1900; i <= 2100; i++) {
            yearList.add(i);
        }
        this.yearWheel.setData(yearList);
        this.yearWheel.setOnItemSelectedListener(this);
        this.yearWheel.setOnWheelChangedListener(this);
        this.yearWheel.setIntegerNeedFormat("%d年");
        this.yearWheel.setItemValidator(new DatePickerValidator(this));
        setSelectedYear(Calendar.getInstance().get(1));
    }

    @Override
    public void onItemSelected(WheelView<Integer> wheel, Integer item, int position) {
        // Reacts only to the wheel with id wv_year, which is the one bound in the constructor.
        if (wheel.getId() == R.id.wv_year) {
            if (isYearValid(item.intValue())) {
                this.selectedYear = item.intValue();
            } else {
                // An invalid pick is not stored: the wheel animates for 400 ms back to
                // getValidYear, and selectedYear keeps its old value.
                scrollToYear(getValidYear(), true, 400);
            }
        }
    }

    public void scrollToYear(int yearVal, boolean animation) {
        scrollToYear(yearVal, animation, 0);
    }

    public void scrollToYear(int yearVal, boolean animation, int animationDuration) {
        // Out-of-range years are dropped silently. For example, 2000 maps to position 100, while
        // 1899 or 2101 does nothing.
        if (yearVal >= 1900 && yearVal <= 2100) {
            this.yearWheel.scrollToPosition(yearVal - 1900, animation, animationDuration);
        }
    }

    public void setWheelOffset(float offset, boolean refresh) {
        this.yearWheel.setOffset(offset, refresh);
    }

    @Override
    public void onScrollChanged(int progress, int itemPosition) {
    }

    @Override
    public void onWheelSelected(int itemPosition) {
        if (this.yearListener != null) {
            // Passes the wheel position, not the year. Position p stands for year 1900 + p, so
            // position 100 means 2000.
            this.yearListener.onYearSelected(itemPosition);
        }
    }

    @Override
    public void onScrollingStarted(int position) {
    }

    @Override
    public void onScrollingFinished(int itemPosition) {
    }
}
