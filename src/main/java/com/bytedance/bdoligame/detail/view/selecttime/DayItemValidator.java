package com.bytedance.bdoligame.detail.view.selecttime;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;

/**
 * Day wheel validator for TimePickerView that keeps its picker and marks no item invalid, since
 * isInvalid always returns false.
 */
class DayItemValidator implements WheelView.ItemValidator<String> {
    final TimePickerView picker;

    DayItemValidator(final TimePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isInvalid(String item) {
        return false;
    }
}
