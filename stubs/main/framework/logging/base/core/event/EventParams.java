// Stand-in for the logging framework's event parameters: an event's extra JSON made ready to read.
package framework.logging.base.core.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventParams {
    private EventParams() {
    }

    /** A copy of the event's extra JSON that may be changed without touching the caller's, or null for none. */
    public static JSONObject normalize(JSONObject extJson) {
        if (extJson == null) {
            return null;
        }
        try {
            return new JSONObject(extJson.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
