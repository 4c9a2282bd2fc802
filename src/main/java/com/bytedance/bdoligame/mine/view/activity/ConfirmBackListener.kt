/*
 * Handles a confirm dialog for GameInterestActivity: confirming logs and forwards a back press
 * through the activity's back dispatcher, while cancelling does nothing.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.DialogUtils.DialogListener

internal class ConfirmBackListener(private val activity: GameInterestActivity) :
    DialogListener {
    override fun onConfirm(view: View) {
        AppLogger.info(
            activity.TAG,
            "confirm onBackPressed"
        )
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCancel(view: View) {}
}
