// Stand-in for the push SDK's monitor: a channel's registration and its errors are logged and
// handed to the push state callback.
package sdk.common.push;

import app.sdk.push.callback.PushStateCallback;

public final class PushMonitor {
    private final PushStateCallback callback;

    public PushMonitor(PushStateCallback callback) {
        this.callback = callback;
    }

    public void onRegisterPush(int channel) {
        PushLog.getLogger().i("PushMonitor", "register push, channel " + channel);
        if (callback != null) {
            callback.onNamedEvent(channel, "register_push");
        }
    }

    public void reportError(int channel, int code, String errorCode, String message) {
        PushLog.getLogger().e("PushMonitor", "channel " + channel + " error " + code + "/" + errorCode + ": " + message);
        if (callback != null) {
            callback.onMonitorEvent(channel, code, errorCode, message);
        }
    }
}
