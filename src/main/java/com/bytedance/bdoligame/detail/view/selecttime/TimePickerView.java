/*
 * A three-wheel day, hour and minute picker. It is limited to the window between the static
 * minTimestamp and maxTimestamp (in seconds), to hours 10 through 21, and to half-hour steps. The
 * constructor inflates the wheels, registers this view as their listener and fills the day wheel
 * from getAllDays, so both bounds must be set before the view is created. Picking a day rebuilds
 * the hour list and picking an hour rebuilds the minute list. The getters turn the three selected
 * labels back into a date string or epoch seconds through dayToDate.
 */
package com.bytedance.bdoligame.detail.view.selecttime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.core.base.log.AppLogger;
import com.bytedance.bdoligame.common.widget.datapicker.WheelView;
import com.bytedance.bdoligame.detail.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends LinearLayout implements WheelView.OnItemSelectedListener<String>, WheelView.OnWheelChangedListener {

    private final String tag = "TimePickerView";

    /**
     * Maps each wheel label in MM月dd日 form to its full yyyy年MM月dd日 date, which every time string
     * is built from.
     */
    private HashMap<String, String> dayToDate = new HashMap<>();

    /**
     * Bounds in epoch seconds, shared by every instance; read when the view is built and on every
     * selection.
     */
    public static long minTimestamp;
    public static long maxTimestamp;

    public String selectedDay;
    public String selectedHour;
    public String selectedMinute;

    private WheelView<String> dayWheel;
    private WheelView<String> hourWheel;
    private WheelView<String> minuteWheel;

    /**
     * Day labels in wheel order; getAllDays appends to this field, and updateHours compares the
     * selected day with its first and last entries.
     */
    List<String> days = new ArrayList<>(200);

    private final String dateFormatPattern = "yyyy年MM月dd日";
    private final String dateTimeFormatPattern = "yyyy年MM月dd日 HH时mm分";
    /**
     * Used for every parse; an hour and minute appended to a date from dayToDate form text in this
     * pattern.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatPattern, Locale.getDefault());
    private OnTimeSelectedListener listener;

    public interface OnTimeSelectedListener {
        void onTimeSelected(int value);
    }

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_time_picker_view, this);
        dayWheel = (WheelView<String>) findViewById(R.id.wv_day);
        hourWheel = (WheelView<String>) findViewById(R.id.wv_hour);
        minuteWheel = (WheelView<String>) findViewById(R.id.wv_minute);

        // Listeners are set before the day data, so any selection the wheels raise while being
        // filled reaches onItemSelected.
        setupListeners();
        populateDays();
        setCurved(true);
        setNormalTextSize(20, true);
    }

    private void populateDays() {
        List<String> days = getAllDays();
        dayWheel.setData(days);
        dayWheel.scrollToPosition(0);
    }

    /**
     * Offers whole hours from 10 to 21, cut by the bounds on the selected day. With a single day,
     * an hour stays if its 00 or 30 slot can fall inside the window. On the first day, an hour
     * stays if its 30 slot is not before minTimestamp, so with minTimestamp at 14:10 the list
     * starts at 14. On the last day, hours stop at the first one whose 00 slot is past
     * maxTimestamp. Middle days get all twelve.
     */
    private void updateHours() {
        final int minHour = 10;
        final int maxHour = 21;
        List<String> hours = new ArrayList<>(12);
        if (days.size() == 1) {
            for (int hour = minHour; hour <= maxHour; hour++) {
                long time = parseTimestamp(dayToDate.get(selectedDay) + " " + hour + "时00分");
                if (time + 30 * 60 >= minTimestamp && time <= maxTimestamp) {
                    hours.add(hour + "");
                }
            }
        } else if (days.get(0).equals(selectedDay)) {
            for (int hour = minHour; hour <= maxHour; hour++) {
                String time = dayToDate.get(selectedDay) + " " + hour + "时30分";
                if (parseTimestamp(time) >= minTimestamp) {
                    hours.add(hour + "");
                }
            }
        } else if (days.get(days.size() - 1).equals(selectedDay)) {
            for (int hour = minHour; hour <= maxHour; hour++) {
                String time = dayToDate.get(selectedDay) + " " + hour + "时00分";
                if (parseTimestamp(time) <= maxTimestamp) {
                    hours.add(hour + "");
                } else {
                    break;
                }
            }
        } else {
            for (int hour = minHour; hour <= maxHour; hour++) {
                hours.add(hour + "");
            }
        }

        // DO NOT update hour wheel when no need
        if (hourWheel.getData() != null
                && hours.size() == hourWheel.getData().size()
                && hours.get(0).equals(hourWheel.getData().get(0))) {
            // Every branch yields a contiguous run of hours, so equal size and an equal first hour
            // mean an equal list; returning here keeps the user's current hour instead of
            // resetting it.
            return;
        }

        hourWheel.setData(hours);
        hourWheel.scrollToPosition(0);
        hourWheel.setSelectedItemPosition(0);
    }

    /**
     * Lists 00 and 30 only when that slot of the selected hour lies within both bounds, and never
     * 30 at hour 21, so 21:00 is the last slot. With minTimestamp at 14:10 and hour 14, only 30 is
     * listed.
     */
    private void updateMinutes() {
        List<String> minutes = new ArrayList<>(2);
        String time1 = dayToDate.get(selectedDay) + " " + selectedHour + "时00分";
        String time2 = dayToDate.get(selectedDay) + " " + selectedHour + "时30分";
        long ts1 = parseTimestamp(time1);
        long ts2 = parseTimestamp(time2);
        if (ts1 >= minTimestamp && ts1 <= maxTimestamp) {
            minutes.add("00");
        }
        if (!selectedHour.equals("21") && ts2 >= minTimestamp && ts2 <= maxTimestamp) {
            minutes.add("30");
        }

        // DO NOT update minutes when no need
        if (minuteWheel.getData() != null && minutes.size() == minuteWheel.getData().size()
                && minutes.get(0).equals(minuteWheel.getData().get(0))) {
            return;
        }

        minuteWheel.setData(minutes);
        minuteWheel.scrollToPosition(0);
    }

    /**
     * Returns epoch seconds. On a parse failure the Date created first is kept, so the result is
     * the current time rather than 0; 0 comes only from a null parse result.
     */
    private long parseTimestamp(String time) {
        Date date = new Date();
        try {
            date = dateTimeFormat.parse(time);
        } catch (Exception e) {
            AppLogger.info(tag, "getTimestamp error, " + e.toString());
        }

        if (date != null) {
            return date.getTime() / 1000;
        }

        return 0;
    }

    private void setupListeners() {
        dayWheel.setOnItemSelectedListener(this);
        dayWheel.setOnWheelChangedListener(this);
        dayWheel.setItemValidator(new DayItemValidator(this));
        hourWheel.setOnItemSelectedListener(this);
        hourWheel.setOnWheelChangedListener(this);
        hourWheel.setItemValidator(new HourItemValidator(this));
        minuteWheel.setOnItemSelectedListener(this);
        minuteWheel.setOnWheelChangedListener(this);
        minuteWheel.setItemValidator(new MinuteItemValidator(this));
    }

    /**
     * Steps one day (86400 s) at a time from minTimestamp while still below maxTimestamp, then
     * adds maxTimestamp's own day if the loop missed it, so the list is never empty before
     * trimming. Example: minTimestamp at 15:00 on day 1 and maxTimestamp at 09:00 on day 3 give
     * days 1 and 2 from the loop, plus day 3 afterwards.
     */
    private List<String> getAllDays() {
        long currentTime = minTimestamp;
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
        String preDateString = "";
        while (currentTime < maxTimestamp) {
            String dateString = format.format(new Date(currentTime * 1000));
            String dayString = toMonthDay(dateString);
            days.add(dayString);
            dayToDate.put(dayString, dateString);
            currentTime += 24 * 60 * 60;
            preDateString = dateString;
        }

        String lastDay = format.format(new Date(maxTimestamp * 1000));
        if (!preDateString.equals(lastDay)) {
            String lastDayString = toMonthDay(lastDay);
            days.add(lastDayString);
            dayToDate.put(lastDayString, lastDay);
        }

        AppLogger.info(tag, "days size is: " + days.size());

        // modify days data
        final int beginHour = 10;
        final int endHour = 21;
        String timeStringEnd = dayToDate.get(days.get(0)) + " " + endHour + "时00分";
        String timeStringBegin = dayToDate.get(days.get(days.size() - 1)) + " " + beginHour + "时00分";
        // Drops the first day if minTimestamp is after its 21:00, and the last day if maxTimestamp
        // is before its 10:00; in the example day 3 goes, since 09:00 is before 10:00. A single
        // day is cleared when the window misses 10:00 to 21:00 entirely.
        if (days.size() == 1) {
            if (maxTimestamp < parseTimestamp(timeStringBegin) || minTimestamp > parseTimestamp(timeStringEnd)) {
                days.clear();
            }
        } else if (days.size() > 1) {
            if (minTimestamp > parseTimestamp(timeStringEnd)) {
                days.remove(0);
            }
            if (maxTimestamp < parseTimestamp(timeStringBegin)) {
                days.remove(days.size() - 1);
            }
        }

        if (days.size() == 0) {
            AppLogger.info(tag, "invalid time, days is null");
        }

        return days;
    }

    /**
     * Reformats the stored date by fixed positions: substring(0, 4) is the year, (5, 7) the month
     * and (8, 10) the day, skipping the 年 and 月 separators, which gives yyyy/MM/dd HH:mm. Hours
     * are always two digits, 10 to 21. Returns null until a day is selected.
     */
    public String getRealSelectedTime() {
        String d = dayToDate.get(selectedDay);
        if (d == null) {
            return null;
        }
        d = d.substring(0, 4) + "/" + d.substring(5, 7) + "/" + d.substring(8, 10) + " "
                + selectedHour + ":" + selectedMinute;
        return d;
    }

    public String getSelectedTime() {
        return dayToDate.get(selectedDay) + " " + selectedHour + "时" + selectedMinute + "分";
    }

    /**
     * Parses the selected labels back to epoch seconds using the same pattern that built the hour
     * and minute lists.
     */
    public long getSelectedTimestamp() {
        String dateTime = getSelectedTime();
        AppLogger.info(tag, "the final time: " + dateTime);
        return parseTimestamp(dateTime);
    }

    /**
     * Drops the leading year and 年, five characters, leaving the month-and-day label shown on the
     * wheel.
     */
    private String toMonthDay(String date) {
        return date.substring(5);
    }

    public void setCurved(boolean curved) {
        dayWheel.setCurved(curved);
        hourWheel.setCurved(curved);
        minuteWheel.setCurved(curved);
    }

    public void setShowDivider(boolean showDivider) {
        dayWheel.setShowDivider(showDivider);
        hourWheel.setShowDivider(showDivider);
        minuteWheel.setShowDivider(showDivider);
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        dayWheel.setDividerColor(dividerColor);
        hourWheel.setDividerColor(dividerColor);
        minuteWheel.setDividerColor(dividerColor);
    }

    public void setDividerColorRes(@ColorRes int dividerColorRes) {
        setDividerColor(ContextCompat.getColor(getContext(), dividerColorRes));
    }

    /**
     * Non-adaptive form of applyDividerHeight.
     */
    public void setDividerHeight(float dividerHeight) {
        applyDividerHeight(dividerHeight, false);
    }

    public void setNormalItemTextColor(@ColorInt int textColor) {
        dayWheel.setNormalItemTextColor(textColor);
        hourWheel.setNormalItemTextColor(textColor);
        minuteWheel.setNormalItemTextColor(textColor);
    }

    public void setNormalItemTextColorRes(@ColorRes int textColorRes) {
        setNormalItemTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    public void setNormalTextSize(float normalTextSize, boolean adaptive) {
        dayWheel.setNormalTextSize(normalTextSize, adaptive);
        hourWheel.setNormalTextSize(normalTextSize, adaptive);
        minuteWheel.setNormalTextSize(normalTextSize, adaptive);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedColor) {
        dayWheel.setSelectedItemTextColor(selectedColor);
        hourWheel.setSelectedItemTextColor(selectedColor);
        minuteWheel.setSelectedItemTextColor(selectedColor);
    }

    public void setSelectedItemTextColorRes(@ColorRes int selectedColorRes) {
        setSelectedItemTextColor(ContextCompat.getColor(getContext(), selectedColorRes));
    }

    public void setSelectedTextSize(float selectedTextSize, boolean adaptive) {
        dayWheel.setSelectedTextSize(selectedTextSize, adaptive);
        hourWheel.setSelectedTextSize(selectedTextSize, adaptive);
        minuteWheel.setSelectedTextSize(selectedTextSize, adaptive);
    }

    public void applyDividerHeight(float dividerHeight, boolean adaptive) {
        dayWheel.setDividerHeight(dividerHeight, adaptive);
        hourWheel.setDividerHeight(dividerHeight, adaptive);
        minuteWheel.setDividerHeight(dividerHeight, adaptive);
    }

    @Override
    public void onWheelSelected(int value) {
        if (listener != null) {
            listener.onTimeSelected(value);
        }
    }

    @Override
    public void onScrollChanged(int left, int right) {
    }

    @Override
    public void onScrollingFinished(int left) {
    }

    @Override
    public void onScrollingStarted(int pos) {
    }

    @Override
    public void onItemSelected(WheelView<String> wheelView, String s, int itemPosition) {
        if (wheelView.getId() == R.id.wv_day) {
            selectedDay = s;
            updateHours();
        } else if (wheelView.getId() == R.id.wv_hour) {
            selectedHour = s;
            updateMinutes();
        } else if (wheelView.getId() == R.id.wv_minute) {
            selectedMinute = s;
        }
    }
}
