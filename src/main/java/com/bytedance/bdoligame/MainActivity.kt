/*
 * Hosts the main tabbed screen. onCreate forwards any router/uri pair handed over by the splash
 * flow to SchemeRouter, builds a MainPage over the container view, registers it for events and
 * starts GameQueueManager; onDestroy resets the queue and unregisters the page. Launch stages are
 * bracketed with ExecutorHolder period calls, and lifecycle methods are wrapped in ActivityAgent
 * start/end traces. Saved state goes to MainPage and permission results to every fragment, while
 * the network monitor runs between onStart and onStop.
 */
package com.bytedance.bdoligame

import android.os.Bundle
import android.view.ViewGroup
import app.ui.lifecycle.BaseActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.bdoligame.common.util.NetworkStateMonitor
import com.bytedance.bdoligame.common.util.SchemeRouter
import com.bytedance.bdoligame.tabs.MainPage
import com.bytedance.bdoligame.play.utils.GameQueueManager
import com.bytedance.lego.init.ExecutorHolder
import com.bytedance.lego.init.model.LaunchStage

class MainActivity : BaseActivity() {

  private lateinit var mainPage: MainPage

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onCreate", true)
    val intentRouter = intent?.getStringExtra("router")
    val intentUri = intent?.getStringExtra("uri")
    // Routing needs both extras; SplashActivity copies them onto this intent from its own, and
    // either may be null there.
    if (intentRouter != null && intentUri != null) {
      SchemeRouter.startRouteWithUri(intentRouter, intentUri)
    }


    // The empty start/end pair marks the moment before super.onCreate for launch-stage timing.
    ExecutorHolder.onPeriodStart(LaunchStage.MAIN_ONCREATE2SUPER)
    ExecutorHolder.onPeriodEnd(LaunchStage.MAIN_ONCREATE2SUPER)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_main)
    ExecutorHolder.onPeriodStart(LaunchStage.MAIN_SUPER2ONCREATEEND)

    val rootView = findViewById<ViewGroup>(R.id.container)
    // mainPage is lateinit, and the save and restore callbacks read it, so it has to be assigned
    // here in onCreate.
    mainPage = MainPage(this, supportFragmentManager, rootView, window)
    // Paired with unregister in onDestroy so the default EventBus stops delivering to this page
    // once the activity is gone.
    mainPage.register()
    ExecutorHolder.onPeriodEnd(LaunchStage.MAIN_SUPER2ONCREATEEND)
    // Initialised after the page is built and reset in onDestroy, so its lifetime matches this
    // activity.
    GameQueueManager.init(this)
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onCreate", false)
  }

  override fun onDestroy() {
    GameQueueManager.reset()
    mainPage?.unregister()
    super.onDestroy()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Passes the result to every fragment the support manager holds; null entries are skipped by
    // the safe call.
    val fragments = supportFragmentManager.fragments ?: return
    fragments.forEach { it?.onRequestPermissionsResult(requestCode, permissions, grantResults) }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    mainPage.restoreInstanceState(savedInstanceState)
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onResume", true)
    ExecutorHolder.onPeriodStart(LaunchStage.MAIN_ONRESUME2SUPER)
    ExecutorHolder.onPeriodEnd(LaunchStage.MAIN_ONRESUME2SUPER)
    super.onResume()
    ExecutorHolder.onPeriodStart(LaunchStage.MAIN_SUPER2ONRESUMEEND)
    ExecutorHolder.onPeriodEnd(LaunchStage.MAIN_SUPER2ONRESUMEEND)
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onResume", false)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mainPage.saveInstanceState(outState)
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onStart", true)
    super.onStart()
    // The monitor runs only while the activity is started; onStop stops it.
    NetworkStateMonitor.getInstance().start()
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onStart", false)
  }

  override fun onStop() {
    super.onStop()
    NetworkStateMonitor.getInstance().stop()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace("com.bytedance.bdoligame.MainActivity", "onWindowFocusChanged", true)
    super.onWindowFocusChanged(hasFocus)
  }

  companion object
}
