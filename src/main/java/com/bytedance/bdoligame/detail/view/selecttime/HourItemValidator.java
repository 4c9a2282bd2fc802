package com.bytedance.bdoligame.detail.view.selecttime;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;

/**
 * Hour wheel validator for TimePickerView that keeps its picker and marks no item invalid, since
 * isInvalid always returns false.
 */
class HourItemValidator implements WheelView.ItemValidator<String> {
    final TimePickerView picker;

    HourItemValidator(final TimePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isInvalid(String item) {
        return false;
    }
}
