// Stand-in for the JS-bridge auth servers (E32), answered by StubServer: the config a page's
// client may use (GET /client_auth/js_sdk/config/v1/) and the package of domain rules an app's
// deployment key names (POST /src/server/v2/package). Both answer from "js_bridge_auth" in
// seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebAuthRoutes {
    private static final String AUTH_CHANNEL = "_jsb_auth";

    private static JsonObject seed;

    private WebAuthRoutes() {
    }

    /**
     * The call, info and event lists of client_id, when partner_domain is one of the client's
     * domains; otherwise a reply whose message is not "success".
     */
    static JsonObject config(Map<String, String> q) {
        JsonObject clients = seed().getAsJsonObject("clients");
        String clientId = q.get("client_id");
        String domain = q.get("partner_domain");
        JsonObject reply = new JsonObject();
        if (clientId == null || !clients.has(clientId)) {
            reply.addProperty("message", "unknown client_id");
            return reply;
        }
        JsonObject client = clients.getAsJsonObject(clientId);
        if (domain == null || !contains(client.getAsJsonArray("partner_domains"), domain)) {
            reply.addProperty("message", "domain not allowed for client");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.add("call", client.getAsJsonArray("call"));
        data.add("info", client.getAsJsonArray("info"));
        data.add("event", client.getAsJsonArray("event"));
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    /**
     * For each deployment key asked for on the "_jsb_auth" channel, the package (type 3) whose
     * content is the domain rules seeded for that key; unknown keys get no package.
     */
    static JsonObject authPackage(String body) {
        JsonObject reply = new JsonObject();
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            reply.addProperty("status", 1);
            reply.addProperty("message", "body is not a JSON object");
            return reply;
        }
        JsonObject deployments = seed().getAsJsonObject("deployments");
        JsonObject packages = new JsonObject();
        JsonObject asked = request.has("deployment") && request.get("deployment").isJsonObject()
                ? request.getAsJsonObject("deployment") : new JsonObject();
        for (String key : asked.keySet()) {
            if (!deployments.has(key) || !asked.get(key).isJsonArray()) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : asked.getAsJsonArray(key)) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("channel")
                        || !AUTH_CHANNEL.equals(e.getAsJsonObject().get("channel").getAsString())) {
                    continue;
                }
                JsonObject pkg = new JsonObject();
                pkg.addProperty("channel", AUTH_CHANNEL);
                pkg.addProperty("package_type", 3);
                pkg.addProperty("version", 1);
                pkg.add("content", deployments.getAsJsonObject(key));
                list.add(pkg);
            }
            packages.add(key, list);
        }
        JsonObject data = new JsonObject();
        data.add("packages", packages);
        reply.addProperty("status", 0);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = WebAuthRoutes.class.getResourceAsStream("seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json is not on the class path");
                }
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("js_bridge_auth");
            } catch (IOException e) {
                throw new IllegalStateException("seed.json unreadable", e);
            }
        }
        return seed;
    }
}
