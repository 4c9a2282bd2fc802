/*
 * On confirm, leaves the play queue through IPlayService and then asks the activity to show its
 * logout dialog; cancelling does nothing.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View
import com.bytedance.bdoligame.common.util.DialogUtils.DialogListener
import com.bytedance.mpaas.play.IPlayService

internal class MineQuitListener(
    private val activity: MineSettingActivity,
    private val play: IPlayService,
) :
    DialogListener {
    override fun onConfirm(view: View) {
        play.quitQueue()
        activity.showLogoutDialog()
    }

    override fun onCancel(view: View) {}
}
