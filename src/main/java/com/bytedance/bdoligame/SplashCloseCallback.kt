/*
 * Finishes the splash activity once login reports success.
 */
package com.bytedance.bdoligame

import com.bytedance.mpaas.app.IAccount

class SplashCloseCallback(val activity: SplashActivity) : IAccount.LoginCallback {
  override fun onSuccess() {
    activity.finish()
  }
}
