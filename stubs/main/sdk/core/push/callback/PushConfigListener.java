// Stand-in for the push SDK's host callback: a shown push message was opened; the host app handles
// it and answers extra data for the click event (or null).
package sdk.core.push.callback;

import android.content.Context;

import org.json.JSONObject;

import sdk.core.push.PushBody;

public interface PushConfigListener {
    JSONObject onPushReceived(Context context, int messageType, PushBody pushBody);
}
