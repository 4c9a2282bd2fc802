/*
 * Decides where a launch goes. onCreate shows the security dialog until it has been confirmed
 * once, as tracked by the show_security_dialog preference, which defaults to true. Otherwise, or
 * after confirmation via continueLaunch, routeAfterLogin runs. A logged-in user goes through the
 * mine service's genre check with a MainActivity intent carrying the incoming router and uri
 * extras; a logged-out user is sent to the login page. The callbacks built here hold this activity
 * and finish it.
 */
package com.bytedance.bdoligame

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.base.log.AppLogger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.bdoligame.common.util.PreferenceUtils
import com.bytedance.mpaas.app.IAccount
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.mine.IMineService
import com.bytedance.news.common.service.manager.ServiceManager

class SplashActivity : AppCompatActivity() {

  /**
   * Set in onCreate before either path that reaches routeAfterLogin, which reads it.
   */
  private lateinit var account: IAccount
  private val TAG = "SplashActivity"

  companion object {
    // Lets the security dialog callback resume the launch flow.
    fun continueLaunch(activity: SplashActivity) {
      activity.routeAfterLogin()
    }
  }

  private fun routeAfterLogin() {
    // Checked again each time this runs, so the dialog path sees the login state at confirmation
    // time.
    if (account.isLogin(application)) {
      val intent = Intent(this, MainActivity::class.java)
      intent?.let {
        if (getIntent() != null) {
          it.putExtra("router", getIntent().getStringExtra("router"))
          it.putExtra("uri", getIntent().getStringExtra("uri"))
        }
      }
      // If no mine service is registered, nothing is launched and this activity stays open.
      val mineService = ServiceManager.getService(IMineService::class.java)
      if (mineService != null) {
        // GameInterestCallback starts this intent or the interest page, then finishes the splash
        // either way.
        mineService.hasSelectGameGenres(GameInterestCallback(this, intent))
      }
    } else {
      account.toLoginPage(this, SplashCloseCallback(this))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onCreate", true)
    super.onCreate(savedInstanceState)
    // Set before any routing so the flag is already true when the dialog or MainActivity appears.
    LaunchApplication.isAppStarted = true
    account = ServiceManager.getService(IAccount::class.java)
    val showSecuirtyDialog = PreferenceUtils.getBoolean("show_security_dialog", true)
    if (showSecuirtyDialog) {
      AppLogger.log(TAG, "need to show security dialog")
      account.showSecurityDialog(this, SecurityDialogCallback(this))
    } else {
      routeAfterLogin()
    }
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onCreate", false)
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onResume", true)
    super.onResume()
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onResume", false)
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onStart", true)
    super.onStart()
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onStart", false)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace("com.bytedance.bdoligame.SplashActivity", "onWindowFocusChanged", true)
    super.onWindowFocusChanged(hasFocus)
  }
}
