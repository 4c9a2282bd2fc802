/*
 * On click, passes the picker's selected time text and timestamp to the dialog's listener, then
 * dismisses the dialog.
 */
package com.bytedance.bdoligame.detail.view.selecttime

import android.view.View

internal class ConfirmClickListener(private val dialog: TestTimePicker) : View.OnClickListener {
    override fun onClick(v: View) {
        val timePickerView = dialog.mTimePickerView
        val listener = dialog.listener
        // If no time is selected, the listener is not called, but the dialog still closes.
        timePickerView.realSelectedTime?.let { listener?.onTimeSet(it, timePickerView.selectedTimestamp) }

        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
