/*
 * Dismisses the given picker dialog on click, ignoring any exception thrown while dismissing it.
 */
package com.bytedance.bdoligame.detail.view.selecttime

import android.view.View

internal class CancelClickListener(private val dialog: TestTimePicker) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }

    }
}
