// Stand-in for the push SDK's notification click screen (no UI): a push notification's tap opens
// it, it hands the message to PushManager and closes.
package sdk.core.push;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;

import sdk.common.push.PushLog;

public class PushOpenActivity extends Activity {
    static final String EXTRA_BODY = "push_body";
    static final String EXTRA_TYPE = "push_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_BODY);
        int pushType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (message != null) {
            try {
                PushManager.getInstance().onNotificationOpened(this, pushType, PushBody.parse(message));
            } catch (JSONException e) {
                PushLog.getLogger().e("PushOpen", "bad message: " + message);
            }
        }
        finish();
    }
}
