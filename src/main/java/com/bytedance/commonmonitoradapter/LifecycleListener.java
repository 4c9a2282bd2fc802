/*
 * Implements the APM session callbacks by passing a fixed tag and message to f.d.g.c.a_2.a on
 * start and on stop, with no other effect.
 */
package com.bytedance.commonmonitoradapter;

class LifecycleListener implements com.bytedance.apm.callback.SessionListener {

  private final MonitorInitializer owner;

  LifecycleListener(MonitorInitializer monitorInitializer) {
    this.owner = monitorInitializer;
  }

  @Override
  public void onStart() {
    f.d.g.c.a_2.a("CommonMonitorInit","onReady");
  }

  @Override
  public void onStop() {
    f.d.g.c.a_2.a("CommonMonitorInit","onStartComplete");
  }
}
