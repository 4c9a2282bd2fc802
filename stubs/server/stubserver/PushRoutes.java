// Stand-in for the push server's self-channel endpoints, answered by StubServer: an app registers
// (POST /push/self/register/) and unregisters (POST /push/self/unregister/) with its device; each
// heartbeat (POST /push/self/heartbeat/) collects the messages queued for the apps it names and
// lists the apps that are not registered. Tests queue messages with send and read registrations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushRoutes {
    private static final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private static final Map<String, Deque<String>> queued = new LinkedHashMap<>();

    private PushRoutes() {
    }

    /** The apps registered now, as they registered. */
    public static synchronized List<JsonObject> registrations() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject registration : registrations.values()) {
            list.add(registration.deepCopy());
        }
        return list;
    }

    /** Queues a message (its message_data JSON) for every app registered with the device; answers how many. */
    public static synchronized int send(String deviceId, JsonObject message) {
        int count = 0;
        for (Map.Entry<String, JsonObject> registration : registrations.entrySet()) {
            if (registration.getValue().get("device_id").getAsString().equals(deviceId)) {
                queued.computeIfAbsent(registration.getKey(), k -> new ArrayDeque<>()).add(message.toString());
                count++;
            }
        }
        return count;
    }

    static synchronized JsonObject route(String path, String body) {
        JsonObject posted = JsonParser.parseString(body).getAsJsonObject();
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/push/self/register":
                registrations.put(key(posted), posted);
                break;
            case "/push/self/unregister":
                registrations.remove(key(posted));
                queued.remove(key(posted));
                break;
            default:
                reply.add("data", heartbeat(posted.getAsJsonArray("apps")));
                break;
        }
        reply.addProperty("message", "success");
        return reply;
    }

    private static JsonObject heartbeat(JsonArray apps) {
        JsonArray messages = new JsonArray();
        JsonArray unknown = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            String key = key(app);
            if (!registrations.containsKey(key)) {
                unknown.add(app.get("id"));
                continue;
            }
            Deque<String> pending = queued.remove(key);
            while (pending != null && !pending.isEmpty()) {
                JsonObject message = new JsonObject();
                message.add("id", app.get("id"));
                message.addProperty("message_data", pending.poll());
                messages.add(message);
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.add("unknown", unknown);
        return data;
    }

    /** An app on a device: device id, app id and package. */
    private static String key(JsonObject app) {
        return app.get("device_id").getAsString() + "/" + app.get("aid").getAsString() + "/" + app.get("package").getAsString();
    }
}
