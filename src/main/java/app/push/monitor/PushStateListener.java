/*
 * Links push lifecycle callbacks to the monitor code: it installs the config's monitor sink when
 * built, starts and stops MonitorTimer, and passes pause, resume and each report straight to
 * MonitorDispatcher.
 */
package app.push.monitor;

import app.sdk.push.PushConfig;
import app.sdk.push.callback.PushStateCallback;

public class PushStateListener implements PushStateCallback {
    private final PushConfig config;

    public PushStateListener(PushConfig pushConfig) {
        this.config = pushConfig;
        // The sink is static, so each new listener replaces it for the whole process and the last
        // one built wins.
        MonitorRegistry.setMonitor(pushConfig.monitor);
    }

    @Override
    public void onStart() {
        // Only start receives the config; every other callback passes just its own arguments.
        MonitorTimer.start(this.config);
    }

    @Override
    public void onStop() {
        MonitorTimer.stop();
    }

    @Override
    public void onMonitorEvent(int i, int i2, String str, String str2) {
        MonitorDispatcher.onMonitorEvent(i, i2, str, str2);
    }

    @Override
    public void onAlertCode(int i) {
        MonitorDispatcher.onAlertCode(i);
    }

    @Override
    public void onPause() {
        MonitorDispatcher.onPause();
    }

    @Override
    public void onResume() {
        MonitorDispatcher.onResume();
    }

    @Override
    public void onCode(int i) {
        MonitorDispatcher.onCode(i);
    }

    @Override
    public void onNamedEvent(int i, String str) {
        MonitorDispatcher.onNamedEvent(i, str);
    }

    @Override
    public void onFlag(boolean z, String str) {
        MonitorDispatcher.onFlag(z, str);
    }

    @Override
    public void onError(int i, String str) {
        MonitorDispatcher.onError(i, str);
    }
}
