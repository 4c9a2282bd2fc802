/*
 * A full-width year picker anchored to the bottom of the screen and shown as a dialog fragment.
 * show reuses the fragment registered under its tag or creates a new one, attaches the callback
 * and adds the fragment unless the activity is finishing. onCreateDialog then builds the window,
 * and initViews wires the cancel and confirm handlers and applies the preset year. The callback
 * receives onDateSet or onCancel from the buttons, and dismissDialog on every stop.
 */
package com.bytedance.bdoligame.mine.widegt.datapicker

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.bdoligame.mine.R

class DatePickerDialogFragment : DialogFragment() {
    /**
     * Assigned only in initViews, so it stays uninitialized until onCreateDialog has run.
     */
    internal lateinit var mDatePickerView: DatePickerView
    /**
     * Null leaves the picker's year untouched.
     */
    internal var selectedYear: Int? = null
    internal var listener: DatePickerCallback? = null

    companion object {

        fun show(
            activity: FragmentActivity, onDateSetListener: DatePickerCallback,
            selectYear: Int
        ): DatePickerDialogFragment {
            val scManager = activity.supportFragmentManager
            val tag = "DataPickerDialog"
            // Looking the fragment up by tag lets repeated show calls update the existing one
            // instead of adding a second.
            var pickDialog = scManager.findFragmentByTag(tag) as DatePickerDialogFragment?
            if (pickDialog == null)
                pickDialog = DatePickerDialogFragment()

            pickDialog.listener = onDateSetListener
            // Skipped when the fragment is already added, so a repeat call only replaces the
            // listener and the year field.
            if (!activity.isFinishing && !pickDialog.isAdded) {
                val datePickerTransaction = scManager.beginTransaction()
                datePickerTransaction.add(pickDialog, tag)
                datePickerTransaction.commit()
            }
            // commit is asynchronous, so for a new fragment this value is already set when
            // initViews later reads it.
            pickDialog.selectedYear = selectYear
            return pickDialog
        }
    }

    /**
     * Runs whenever the fragment stops, not only when it is dismissed.
     */
    override fun onStop() {
        super.onStop()
        // 访问日期选择器（未初始化时抛出异常）
        mDatePickerView
        listener?.dismissDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is detached from its activity.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)

            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams

            // 设置背景颜色（白色）
            val backgroundDrawable = ColorDrawable(ContextCompat.getColor(activity as Activity, android.R.color.white))
            window.setBackgroundDrawable(backgroundDrawable)
        }

        // Inflated with no parent because setContentView attaches the view to the dialog.
        val view = activity!!.layoutInflater.inflate(R.layout.datepicker_dialog_layout, null)
        dialog.setContentView(view)

        initViews(view)

        return dialog
    }

    private fun initViews(view: View) {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
        mDatePickerView = view.findViewById<View>(R.id.dpv_custom_3) as DatePickerView

        mDatePickerView.setWheelItemSpacing(16f, true)
        mDatePickerView.setNormalItemTextColorRes(R.color.ssxinheihui3)
        mDatePickerView.setSelectedItemTextColorRes(R.color.ssxinheihui1)
        mDatePickerView.setShowDivider(true)
        mDatePickerView.setDividerColorRes(R.color.ssxinheihui4)
        mDatePickerView.setDividerHeight(1f)
        mDatePickerView.setRestrictMode(true)

        selectedYear?.let {
            mDatePickerView.selectedYear = it
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DatePickerCallback {

        fun onDateSet(year: Int)

        fun onCancel()

        fun dismissDialog()

    }

}
