/*
 * Thin helpers over the red badge controller and settings. They clear or reset the badge for a
 * given context and, through the application context, set the AppLog session key and turn badge
 * display off with an empty JSON config.
 */
package com.bytedance.mpaas.push

import android.content.Context
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.common.applog.AppLog
import com.ss.android.newmedia.redbadge.RedBadgeController
import com.ss.android.newmedia.redbadge.RedBadgeStateHolder
import com.ss.android.newmedia.redbadge.setting.RedbadgeSetting

object RedBadgeManager {
    fun clearBadge(context: Context) {
        RedBadgeController.getInstance(context).clear()
    }
    
    fun resetBadge(context: Context) {
        RedBadgeController.getInstance(context).reset()
        // Refreshes the shared badge state after the controller reset.
        RedBadgeStateHolder.getInstance().update(context)
    }

    fun updateSessionBadge() {
        RedBadgeController.getInstance(LaunchApplication.application).setSessionKey(AppLog.getSessionKey())
    }

    fun resetBadgeSettings() {
        RedbadgeSetting.getInstance(LaunchApplication.application).setBadgeEnabled(false)
        RedbadgeSetting.getInstance(LaunchApplication.application).setBadgeConfig("{}")
    }
}
