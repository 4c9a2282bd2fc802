/*
 * Handles the genre check started by SplashActivity. If genres were already picked, it starts the
 * given MainActivity intent. Otherwise, or on error, it opens the game-interest page with the
 * splash intent's router and uri extras, plus the error code on error.
 */
package com.bytedance.bdoligame

import android.content.Intent
import com.bytedance.mpaas.mine.IMineService
import com.bytedance.router.SmartRouter

class GameInterestCallback(
  private val activity: SplashActivity,
  private val intent: Intent
) : IMineService.GenresCallback {
  override fun onResult(hasSelect: Boolean) {
    if (hasSelect) {
      activity.startActivity(intent)
    } else {
      SmartRouter.buildRoute(
        activity,
        "//mine/gameInterest"
      )
        ?.let {
          it.withParam("router", activity.getIntent()?.getStringExtra("router"))
          it.withParam("uri", activity.getIntent()?.getStringExtra("uri"))
          it.open()
        }
    }
    // Runs on both branches, so the splash screen always closes after a result.
    activity.finish()
  }

  override fun onError(code: Int) {
    SmartRouter.buildRoute(
      activity,
      "//mine/gameInterest"
    )
      ?.let {
        it.withParam("router", activity.getIntent()?.getStringExtra("router"))
        it.withParam("uri", activity.getIntent()?.getStringExtra("uri"))
        it.withIntParam("error_type", code)
        it.open()
      }

    // Finishes here too, matching onResult, so errors never leave the splash open.
    activity.finish()
  }
}
