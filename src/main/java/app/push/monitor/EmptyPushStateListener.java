/*
 * A PushStateCallback whose methods all do nothing, so passing it turns off start, stop, pause and
 * resume handling and discards every monitor, code, flag and error report.
 */
package app.push.monitor;

import app.sdk.push.callback.PushStateCallback;

public class EmptyPushStateListener implements PushStateCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMonitorEvent(int i, int i2, String str, String str2) {
    }

    @Override
    public void onAlertCode(int i) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCode(int i) {
    }

    @Override
    public void onNamedEvent(int i, String str) {
    }

    @Override
    public void onFlag(boolean z, String str) {
    }

    @Override
    public void onError(int i, String str) {
    }
}
