/*
 * Writes a time chosen in TestTimePicker back into SelectTestTimeActivity: the timestamp goes to
 * the earliest or latest field and the display text to the matching row. timeType 1 targets
 * earliest and 2 latest, matching the activity's type constants; any other value changes nothing.
 */
package com.bytedance.bdoligame.detail;

import com.bytedance.bdoligame.detail.view.selecttime.TestTimePicker;

import app.core.base.log.AppLogger;

class TestTimeSelectListener implements TestTimePicker.OnTimeSelectedListener {
    final SelectTestTimeActivity activity;
    final int timeType;

    TestTimeSelectListener(SelectTestTimeActivity activity, int timeType) {
        this.activity = activity;
        this.timeType = timeType;
    }

    @Override
    public void onTimeSet(String time, long timestamp) {
        AppLogger.log("SelectTestTimeActivity", "select timestamp: " + timestamp);
        if (timeType == 1) {
            activity.earliestTimestamp = timestamp;
            activity.earliestContent.setText(time);
        } else if (timeType == 2) {
            activity.latestTimestamp = timestamp;
            activity.latestContent.setText(time);
        }

    }

    @Override
    public void onDismissed() {

    }
}
