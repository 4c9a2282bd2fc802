// Stand-in for the push SDK's state callback: push starting and stopping, and the monitor events
// and error codes of its channels.
package app.sdk.push.callback;

public interface PushStateCallback {
    void onStart();

    void onStop();

    void onMonitorEvent(int channel, int code, String errorCode, String message);

    void onAlertCode(int code);

    void onPause();

    void onResume();

    void onCode(int code);

    void onNamedEvent(int channel, String name);

    void onFlag(boolean flag, String name);

    void onError(int code, String message);
}
