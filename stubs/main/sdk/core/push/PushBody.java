// Stand-in for the push SDK's message body: a pushed message_data JSON such as
// {"id": 1, "title": "...", "text": "...", "open_url": "aoli://...", "extra": "{...}"}.
package sdk.core.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBody {
    public final long id;
    public final String title;
    public final String text;
    /** The link opening the message leads to; null when it has none. */
    public final String openUrl;
    /** Extra data as a JSON string; null when it has none. */
    public final String extra;
    /** The message as it was pushed. */
    public final String raw;

    private PushBody(String raw, JSONObject json) {
        this.raw = raw;
        this.id = json.optLong("id");
        this.title = json.optString("title");
        this.text = json.optString("text");
        this.openUrl = json.has("open_url") && !json.isNull("open_url") && !json.optString("open_url").isEmpty()
                ? json.optString("open_url") : null;
        this.extra = json.has("extra") && !json.isNull("extra") ? json.optString("extra") : null;
    }

    public static PushBody parse(String message) throws JSONException {
        return new PushBody(message, new JSONObject(message));
    }

    @Override
    public String toString() {
        return raw;
    }
}
