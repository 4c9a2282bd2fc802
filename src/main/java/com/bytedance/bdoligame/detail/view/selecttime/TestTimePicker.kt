/*
 * Shows a bottom-anchored time picker as a DialogFragment and returns the chosen time through
 * OnTimeSelectedListener. The companion show call stores the allowed timestamp range on
 * TimePickerView. It then finds or creates the fragment under a fixed tag, sets the listener and
 * commits it. onCreateDialog builds the window and wires the cancel and confirm buttons to
 * listeners that hold this fragment. Those listeners read mTimePickerView and listener directly,
 * so both must be set before a click. onStop reports each stop to the same listener.
 */
package com.bytedance.bdoligame.detail.view.selecttime

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.bdoligame.detail.R
import f.d.g.c.a_2

class TestTimePicker : DialogFragment() {

    companion object {

        fun show(activity: FragmentActivity, onTimeSetListener: OnTimeSelectedListener, earliestTime: Long, latestTime: Long):TestTimePicker {
            // The range is set on the TimePickerView class, not on an instance, so it applies to
            // every picker shown after this call.
            TimePickerView.minTimestamp = earliestTime
            TimePickerView.maxTimestamp = latestTime
            a_2.b(TAG, "showDialog, earliestTime: $earliestTime, latestTime: $latestTime")
            val fm = activity.supportFragmentManager
            // Reusing the fragment already held under TAG means a second call replaces the
            // listener instead of adding a duplicate dialog.
            var dialog: TestTimePicker? = fm.findFragmentByTag(TAG) as TestTimePicker?
            if (null == dialog) {
                dialog = TestTimePicker()
            }
            dialog.setListener(onTimeSetListener)
            // The transaction is skipped when the activity is finishing or the fragment is already
            // attached, but the fragment is still returned.
            if (!activity.isFinishing && !dialog.isAdded) {
                val transaction = fm.beginTransaction()
                transaction.add(dialog, TAG)
                transaction.commit()
            }
            return dialog
        }

        private const val TAG = "TimePickerDialog"
    }

    internal lateinit var mTimePickerView: TimePickerView

    internal var listener: OnTimeSelectedListener? = null

    /**
     * This runs on every stop of the fragment, so onDismissed can fire without a cancel or confirm
     * click.
     */
    override fun onStop() {
        super.onStop()
        // Fails if the picker view was never created
        mTimePickerView
        if (listener != null) {
            listener!!.onDismissed()
        }
    }

    /**
     * mTimePickerView is assigned only here, through initViews, so it stays uninitialised until
     * the framework creates the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        val dialog = Dialog(activity, R.style.BottomDialog)
        // Together with the window settings below, this makes a full-width, wrap-height white
        // panel pinned to the bottom that closes on an outside tap.
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
            val color = ContextCompat.getColor(activity, android.R.color.white)
            window.setBackgroundDrawable(ColorDrawable(color))
        }

        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.layout_time_picker_dialog, null)
        dialog.setContentView(view)

        initViews(view)

        return dialog
    }

    /**
     * Only show sets the listener, so a fragment created by other means has a null listener and
     * reports nothing.
     */
    private fun setListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    private fun initViews(view: View) {
        val cancel = view.findViewById<View>(R.id.tv_cancel)
        cancel.setOnClickListener(CancelClickListener(this))
        val confirm = view.findViewById<View>(R.id.tv_confirm)
        confirm.setOnClickListener(ConfirmClickListener(this))

        mTimePickerView = view.findViewById(R.id.dpv_custom_3)
        mTimePickerView.setSelectedTextSize(16f, true)
        mTimePickerView.setNormalItemTextColorRes(R.color.ssxinheihui3)
        mTimePickerView.setSelectedItemTextColorRes(R.color.ssxinheihui1)
        mTimePickerView.setShowDivider(true)
        mTimePickerView.setDividerColorRes(R.color.ssxinheihui4)
        mTimePickerView.setDividerHeight(1f)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onTimeSet receives the display text and the timestamp, while onDismissed comes from onStop.
     */
    interface OnTimeSelectedListener {
        fun onTimeSet(time: String, timestamp: Long)
        fun onDismissed()
    }
}
