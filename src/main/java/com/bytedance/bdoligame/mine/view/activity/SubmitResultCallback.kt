/*
 * Receives the result of posting the selected genres. On success it sends the user to the main
 * screen and closes the interest activity. On error it re-enables the submit button, puts back its
 * original label and shows the returned message in a toast, reaching every view through the click
 * listener's activity.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.net.MineNetUtils

class SubmitResultCallback(val listener: SubmitClickListener) :
    MineNetUtils.ResultCallback<String> {

    override fun onSuccess(data: String?) {
        listener.activity.navigateToMain()
        listener.activity.finish()
    }

    override fun onError(code: Int, realErrorMessage: String, message: String) {

        listener.activity.findViewById<ConstraintLayout>(R.id.submit_game_interest).isEnabled = true
        listener.activity.findViewById<TextView>(R.id.submit_text)
            .text = listener.activity.getString(R.string.submit_game_interest)
        UiUtils.showIconToast(true, 0, message)
    }
}
