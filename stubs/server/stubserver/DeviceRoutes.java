// Stand-in for the device register server (E31), answered by StubServer: POST
// /service/2/device_register/ with the device's header makes up a device id and an install id for
// the device (told apart by its clientudid, else its openudid) and answers the same ids each time
// that device registers again, until a test has the server forget the devices (forgetDevices).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DeviceRoutes {
    private static final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private static final Random random = new Random();

    private DeviceRoutes() {
    }

    static synchronized JsonObject register(String body) {
        JsonObject header = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("header");
        JsonObject reply = new JsonObject();
        String key = header != null ? text(header, "clientudid", text(header, "openudid", "")) : "";
        if (key.isEmpty()) {
            reply.addProperty("message", "header without device identifiers");
            return reply;
        }
        JsonObject device = devices.get(key);
        boolean newUser = device == null;
        if (device == null) {
            device = new JsonObject();
            device.addProperty("device_id", String.valueOf(1_000_000_000L + random.nextInt(1_000_000_000)));
            device.addProperty("install_id", String.valueOf(2_000_000_000L + random.nextInt(1_000_000_000)));
            devices.put(key, device);
        }
        device.add("header", header);
        reply.addProperty("message", "success");
        reply.addProperty("device_id", device.get("device_id").getAsString());
        reply.addProperty("install_id", device.get("install_id").getAsString());
        reply.addProperty("new_user", newUser ? 1 : 0);
        return reply;
    }

    /** Forgets every device: the next registration of each gets new ids. */
    public static synchronized void forgetDevices() {
        devices.clear();
    }

    /** The devices registered, each with its ids and its last header. */
    public static synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices.values());
    }

    static String text(JsonObject o, String name, String fallback) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
    }
}
