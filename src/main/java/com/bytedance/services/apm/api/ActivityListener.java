/*
 * Callback contract for Android activity lifecycle events, plus a hook that pairs an activity with
 * its support FragmentManager.
 */
package com.bytedance.services.apm.api;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public interface ActivityListener {
  void onActivityCreated(Activity activity);

  /**
   * Receives the activity together with its support fragment manager.
   */
  void bindFragmentManager(Activity activity, FragmentManager supportFragmentManager);

  void onActivityStopped(Activity activity);

  void onActivityDestroyed(Activity activity);

  void onActivityPause(Activity activity);

  void onActivityResume(Activity activity);

  void onActivityStarted(Activity activity);
}
