/*
 * Records an analytics event for each choice in the quit dialog; confirming also finishes every
 * activity tracked by ActivityStack.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View
import app.ui.lifecycle.ActivityStack
import com.bytedance.bdoligame.common.util.DialogUtils.DialogListener
import com.bytedance.mpaas.applog.AppLogEvents

class QuitConfirmListener : DialogListener {
    override fun onCancel(view: View?) {
        AppLogEvents.sendEvent("my_page_setting_confirm_quit_cancel", null)
    }

    override fun onConfirm(view: View?) {
        AppLogEvents.sendEvent("my_page_setting_confirm_quit_agree", null)
        // The event is sent before the activities are finished.
        ActivityStack.finishAllActivities()
    }
}
