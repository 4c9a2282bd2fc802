/*
 * Confirm button handler that passes the picker's selected year to the listener, then dismisses
 * the dialog.
 */
package com.bytedance.bdoligame.mine.widegt.datapicker

import android.view.View

internal class ConfirmClickListener(private val dialog: DatePickerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val datePickerView = dialog.mDatePickerView
        if (dialog.listener != null) {
            dialog.listener!!.onDateSet(datePickerView.selectedYear)
        }
        // Exceptions from dismiss are caught and ignored.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }

    }
}
