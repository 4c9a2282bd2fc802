// Stand-in for the push SDK's message handler: a channel hands it a pushed message_data, it reads
// the message and has PushManager show it.
package sdk.common.push;

import org.json.JSONException;

import sdk.core.push.PushBody;
import sdk.core.push.PushManager;

public final class MessageHandler {
    MessageHandler() {
    }

    public void handleMessage(String message, int pushType, String from) {
        PushBody body;
        try {
            body = PushBody.parse(message);
        } catch (JSONException e) {
            PushLog.getLogger().e("MessageHandler", "bad message from channel " + pushType + ": " + message);
            return;
        }
        PushLog.getLogger().i("MessageHandler", "message " + body.id + " from channel " + pushType);
        PushManager.getInstance().onMessage(pushType, body);
    }
}
