/*
 * Flags years that DatePickerView.isYearValid rejects as invalid wheel items, so the year wheel
 * can mark years after the current one.
 */
package com.bytedance.bdoligame.mine.widegt.datapicker;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;

class DatePickerValidator implements WheelView.ItemValidator<Integer> {
    final DatePickerView picker;

    DatePickerValidator(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isInvalid(Integer item) {
        return !this.picker.isYearValid(item.intValue());
    }
}
