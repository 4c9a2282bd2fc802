// Stand-in for the analytics (AppLog) servers, answered by StubServer: event batches (POST
// /service/2/app_log/), the activation (POST /service/2/app_activate/) and the log settings of a
// device (POST /service/2/log_settings/, answered from "analytics.log_settings" in seed.json). The
// events of every batch are kept, each with the batch's header, in the order they happened.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class AnalyticsRoutes {
    private static final String[] EVENT_LISTS = {"launch", "page", "event_v3", "terminate"};

    private static final List<JsonObject> events = new ArrayList<>();
    private static final List<JsonObject> activations = new ArrayList<>();
    private static JsonObject logSettings;

    private AnalyticsRoutes() {
    }

    static synchronized JsonObject batch(String body, Map<String, String> q) {
        JsonObject batch = JsonParser.parseString(body).getAsJsonObject();
        JsonObject header = batch.getAsJsonObject("header");
        List<JsonObject> received = new ArrayList<>();
        for (String list : EVENT_LISTS) {
            JsonArray items = batch.getAsJsonArray(list);
            for (int i = 0; items != null && i < items.size(); i++) {
                JsonObject event = items.get(i).getAsJsonObject().deepCopy();
                event.add("header", header);
                received.add(event);
            }
        }
        received.sort(Comparator.comparingLong(e -> e.get("local_time_ms").getAsLong()));
        events.addAll(received);
        return success();
    }

    static synchronized JsonObject activate(String body) {
        activations.add(JsonParser.parseString(body).getAsJsonObject());
        return success();
    }

    static synchronized JsonObject logSettings(JsonObject seed) {
        if (logSettings == null) {
            logSettings = seed.getAsJsonObject("analytics").getAsJsonObject("log_settings").deepCopy();
        }
        JsonObject reply = success();
        reply.add("config", logSettings.deepCopy());
        return reply;
    }

    /** Changes what the log settings answer under key. */
    public static synchronized void setLogSetting(String key, JsonElement value) {
        if (logSettings == null) {
            logSettings = new JsonObject();
        }
        logSettings.add(key, value);
    }

    /** Every event received, in the order they happened. */
    public static synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The headers of the activations received. */
    public static synchronized List<JsonObject> activations() {
        return new ArrayList<>(activations);
    }

    static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        return reply;
    }
}
