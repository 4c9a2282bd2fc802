/*
 * Confirming sets show_security_dialog to false, so later launches skip the dialog, and resumes
 * the splash flow; cancelling finishes the splash.
 */
package com.bytedance.bdoligame

import com.bytedance.bdoligame.common.util.PreferenceUtils
import com.bytedance.mpaas.app.IAccount

class SecurityDialogCallback(val activity: SplashActivity) : IAccount.SecurityDialogCallback {

  override fun onConfirm() {
    PreferenceUtils.putBoolean("show_security_dialog", false)
    SplashActivity.continueLaunch(activity)
  }

  override fun onCancel() {
    activity.finish()
  }
}
