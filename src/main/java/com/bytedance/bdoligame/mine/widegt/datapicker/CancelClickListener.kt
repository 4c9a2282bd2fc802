/*
 * Cancel button handler that notifies the dialog's listener, then dismisses the dialog.
 */
package com.bytedance.bdoligame.mine.widegt.datapicker

import android.view.View

internal class CancelClickListener(private val dialog: DatePickerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 访问日期选择器（未初始化时抛出异常）
        dialog.mDatePickerView
        if (dialog.listener != null) {
            dialog.listener!!.onCancel()
        }
        // Exceptions from dismiss are caught and ignored.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }

    }
}
