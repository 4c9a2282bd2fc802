/*
 * Turns millisecond timestamps into display strings through a lazily created app-wide instance.
 * The constructor loads unit words from resources, and the fields build fixed SimpleDateFormat
 * patterns. formatFriendlyTime compares a timestamp with the start of today to choose among a
 * time-only form, a yesterday label, a month-day form for this year, and a full Chinese date. One
 * mutable Date and the SimpleDateFormat objects are reused across calls and are not thread-safe,
 * so calls should come from one thread.
 */
package com.bytedance.bdoligame.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdoligame.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile TimeFormatter instance;

    private final String yearText;
    private final String monthText;
    private final String weekText;
    private final String dayText;
    private final String minuteText;
    private final String hourText;
    private final String nowText;

    /**
     * Scratch Date that formatFriendlyTime overwrites on every call.
     */
    private final Date date;
    private final Calendar calendar;

    private final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private final SimpleDateFormat timeWithSecondsFormat = new SimpleDateFormat(" HH:mm:ss");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm");
    private final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    private final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");

    @SuppressLint("SimpleDateFormat")
    public TimeFormatter(Context ctx) {
        yearText = ctx.getString(R.string.ss_time_year);
        monthText = ctx.getString(R.string.ss_time_month);
        weekText = ctx.getString(R.string.ss_time_week);
        dayText = ctx.getString(R.string.ss_time_day);
        minuteText = ctx.getString(R.string.ss_time_minute);
        hourText = ctx.getString(R.string.ss_time_hour);
        nowText = ctx.getString(R.string.ss_time_now);

        date = new Date();
        calendar = Calendar.getInstance();
    }

    /**
     * Only the first call's context matters; its application context is kept so the singleton
     * holds no activity.
     */
    public static TimeFormatter getInstance(Context ctx) {
        if (instance == null) {
            synchronized (TimeFormatter.class) {
                if (instance == null) {
                    instance = new TimeFormatter(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * The output begins with a space from the pattern, e.g. " 14:05", so it can be appended
     * straight after a date.
     */
    public String formatTimeOfDay(long time) {
        return timeFormat.format(time);
    }

    public String formatDate(long time) {
        return chineseDateFormat.format(time);
    }

    /**
     * createTime is in epoch milliseconds. Example: a stamp from 10:00 today lies after midnight,
     * so it gives " 10:00"; 23:00 yesterday is 3600 s before midnight and gives 昨天 plus the time
     * when withtime is set; an earlier day this year gives MM月dd日; other years give yyyy年MM月dd日.
     */
    public String formatFriendlyTime(long createTime, boolean withtime) {
        long now = System.currentTimeMillis();
        Calendar todayStart = getCalendar(now);
        clearTimeOfDay(todayStart);
        long startTime = todayStart.getTimeInMillis();
        date.setTime(createTime);
        // Seconds from the timestamp to today's midnight; a negative value means today or later.
        long detaTime = (startTime - createTime) / 1000;
        if (detaTime < 0) {
            return timeFormat.format(date);
        }
        // Up to 86400 s, one day, before midnight counts as yesterday.
        if (detaTime > 0 && detaTime < 86400) {
            return "昨天" + (withtime ? timeFormat.format(date) : "");
        }
        Date thisYear = new Date();
        thisYear.setTime(now);
        // Same calendar year is tested by comparing the yyyy strings of the stamp and now.
        if (TextUtils.equals(yearFormat.format(date), yearFormat.format(thisYear))) {
            return chineseMonthDayFormat.format(date) + (withtime ? timeFormat.format(date) : "");
        }
        return chineseDateFormat.format(date) + (withtime ? timeFormat.format(date) : "");
    }

    /**
     * Resets the calendar in place to 00:00:00.000 of its day and returns the same object.
     */
    private static Calendar clearTimeOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
