package com.bytedance.bdoligame.detail.view.selecttime;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;

/**
 * Minute wheel validator for TimePickerView that keeps its picker and marks no item invalid, since
 * isInvalid always returns false.
 */
class MinuteItemValidator implements WheelView.ItemValidator<String> {
    final TimePickerView picker;

    MinuteItemValidator(final TimePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isInvalid(String item) {
        return false;
    }
}
