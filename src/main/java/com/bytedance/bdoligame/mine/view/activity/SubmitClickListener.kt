/*
 * Handles taps on the game-interest submit button and uses the button's alpha as its enabled
 * state. At full opacity it disables the button, shows a submitting label, takes the selected
 * genre ids from the adapter, hands them to the activity and posts them. SubmitResultCallback then
 * either leaves the screen or restores the button. At 0.4 alpha the tap is only logged.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.net.MineNetUtils

class SubmitClickListener(val activity: GameInterestActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.alpha == 1f) {
            //点击提交
            activity.findViewById<ConstraintLayout>(R.id.submit_game_interest).isEnabled = false
            activity.findViewById<TextView>(R.id.submit_text)
                .text = activity.getString(R.string.doing_submit)
            val selectedIds = activity.adapter?.getSelectedGroupIds()

            AppLogger.i(
                activity.TAG,
                "submit game interest, select size is ${selectedIds?.size}"
            )

            activity.submitGroupIds(selectedIds)

            MineNetUtils.postUserInterestByGenres(selectedIds, SubmitResultCallback(this))
        } else if (v.alpha == 0.4f) {
            AppLogger.i(
                activity.TAG,
                "submit game interest, but size is 0"
            )
        }
    }
}
