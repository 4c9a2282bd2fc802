/*
 * Monitor contract covering string-list configuration, an enabled flag, Context initialisation and
 * start.
 */
package com.bytedance.services.apm.api;

import android.content.Context;

public interface ApmMonitor {
  void setConfig(StringListHolder stringListHolder);

  boolean isEnabled();

  void init(Context application);

  void start();
}
