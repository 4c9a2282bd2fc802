// Stand-in for the push SDK's event listener: the host app sends the push SDK's events on to its
// analytics. (The one listener the app's code names under app.sdk.push.callback and
// sdk.core.push.callback.)
package app.sdk.push.callback;

import android.content.Context;

import org.json.JSONObject;

public interface PushEventListener {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                 JSONObject extJson);

    void onEventV3(String event, JSONObject params);
}
