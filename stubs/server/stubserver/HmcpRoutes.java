// Stand-in for the HMCP (HMY) cloud-play service, answered by StubServer. The play server hands
// an HMY game's session the HMCP access (core params: access key, channel, an access token issued
// here, the HMCP user); each quantum action then comes as POST /hmcp/<action>/<path parts> with
// {"request": {..., "encoded": base64 JSON}, "sign", "transId"} and is answered
// {"code", "msg", "data"}. The sign is checked against the tokens issued (md5 of the fields the
// client signs); the encoded body is read. Devices get ids; an applied instance gets a cloud id, a
// resolution chosen for the measured speed (or the one asked for) and stream addresses under
// /hmcp/stream/<cid>/ (GET: the stream's size), which stop releases, and its access link, a
// WebSocket at /hmcp/access/<cid> (the instance's "access": "open", then "closed"); the speed test
// downloads /hmcp/speedfile. tryplay, the trial check, always answers that the user may not play,
// with the seeded reason. Countly events (POST /i) are kept. The games, keys and reason come from
// "hmcp" in seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class HmcpRoutes {
    static final String PREFIX = "/hmcp/";
    static final String COUNTLY = "/i";
    static final String ACCESS = PREFIX + "access/";

    private static JsonObject config;
    private static long nextDid = 5000;
    private static long nextCid = 9000;
    private static long nextToken = 1;
    private static final Set<String> tokens = new HashSet<>();
    /** Instances by cloud id: cid, did, pkgName, userId, resolution, bitRate, archive, released, access. */
    private static final Map<Long, JsonObject> instances = new LinkedHashMap<>();
    /** Quantum actions as they came: action, path, the decoded body. */
    private static final List<JsonObject> calls = new ArrayList<>();
    private static final List<String> countlyEvents = new ArrayList<>();

    private HmcpRoutes() {
    }

    static synchronized void load(JsonObject seed) {
        config = seed.getAsJsonObject("hmcp");
    }

    static synchronized void reset() {
        tokens.clear();
        instances.clear();
        calls.clear();
        countlyEvents.clear();
    }

    /** The instances applied for (released ones included, marked "released"). */
    public static synchronized List<JsonObject> instances() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject instance : instances.values()) {
            list.add(instance.deepCopy());
        }
        return list;
    }

    /** The quantum actions called, in order, each with "action", "path" and its decoded "body". */
    public static synchronized List<JsonObject> calls() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject call : calls) {
            list.add(call.deepCopy());
        }
        return list;
    }

    /** The Countly batches posted, as sent. */
    public static synchronized List<String> countlyEvents() {
        return new ArrayList<>(countlyEvents);
    }

    /** The core params of an HMY session for the HMCP game: the access and an issued access token. */
    static synchronized JsonObject coreParams(String xToken, String realGameId, Collection<JsonObject> users) {
        String userId = "";
        for (JsonObject user : users) {
            if (user.has("x_tokens")) {
                for (Map.Entry<String, JsonElement> token : user.getAsJsonObject("x_tokens").entrySet()) {
                    if (token.getValue().getAsString().equals(xToken)) {
                        userId = user.get("user_id").getAsString();
                    }
                }
            }
        }
        String token = "hmat_" + nextToken++;
        tokens.add(token);
        JsonObject params = new JsonObject();
        params.add("access_key_id", config.get("access_key_id"));
        params.add("channel_id", config.get("channel_id"));
        params.add("app_channel", config.get("app_channel"));
        params.addProperty("real_game_id", realGameId);
        params.addProperty("hm_access_timestamp", System.currentTimeMillis());
        params.addProperty("hm_access_token", token);
        params.addProperty("hm_user_id", "hmu_" + userId);
        params.addProperty("hm_user_token", "hmut_" + userId);
        params.addProperty("c_token", xToken);
        return params;
    }

    static synchronized JsonObject route(String method, String path, String body, String base) {
        if (COUNTLY.equals(path)) {
            countlyEvents.add(body);
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "Success");
            return reply;
        }
        String[] parts = path.substring(PREFIX.length()).split("/", -1);
        String action = parts[0];
        if ("GET".equals(method)) {
            if ("speedfile".equals(action)) {
                return speedFile();
            }
            if ("stream".equals(action) && parts.length >= 3) {
                return stream(Long.parseLong(parts[1]), parts[2]);
            }
            return null;
        }
        JsonObject posted = JsonParser.parseString(body).getAsJsonObject();
        JsonObject request = posted.getAsJsonObject("request");
        String encoded = string(request, "encoded");
        JsonObject decoded = encoded.isEmpty() || "null".equals(encoded) ? new JsonObject()
                : JsonParser.parseString(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject call = new JsonObject();
        call.addProperty("action", action);
        call.addProperty("path", path);
        call.add("body", decoded);
        calls.add(call);
        if (!signed(action, request, string(posted, "sign"))) {
            return result(1002, "token 无效", null);
        }
        switch (action) {
            case "getDeviceInfo":
                return deviceInfo(base);
            case "getConfig":
                return gameConfig(string(request, "pkgName"));
            case "speedMeasure":
                return speedMeasure(decoded, base);
            case "apply":
                return apply(request, decoded, base);
            case "changeResolution":
                return changeResolution(Long.parseLong(parts[1]), parts[2]);
            case "refreshStoken":
                return refreshStoken(Long.parseLong(parts[1]), base);
            case "confirmEnqueue":
                return live(Long.parseLong(parts[1])) != null ? result(0, "success", "success") : result(1005, "实例不存在", null);
            case "stop":
                return stop(Long.parseLong(parts[1]));
            case "tryplay":
                return tryplay();
            case "queryArchive":
                return queryArchive(parts[1], decoded);
            case "updateChannel":
                return updateChannel(Long.parseLong(parts[1]), decoded);
            case "releaseSpecifiedCid":
                return releaseCid(Long.parseLong(parts[1]), decoded);
            case "queryResidentCid":
                return residentCids(decoded);
            default:
                return null;
        }
    }

    // The client signs env, bid, pkgName, clientType, channel, encoded and its token; the device-id
    // call leaves out pkgName and channel; calls on an instance sign env, cid, encoded and token.
    private static boolean signed(String action, JsonObject request, String sign) {
        for (String token : tokens) {
            String text;
            if ("getDeviceInfo".equals(action)) {
                text = String.format("env:%s,bid:%s,clientType:%s,encoded:%s,token:%s", string(request, "env"), string(request, "bid"),
                        string(request, "clientType"), string(request, "encoded"), token);
            } else if (request.has("cid")) {
                text = String.format("env:%s,cid:%s,encoded:%s,token:%s", string(request, "env"), string(request, "cid"),
                        string(request, "encoded"), token);
            } else {
                text = String.format("env:%s,bid:%s,pkgName:%s,clientType:%s,channel:%s,encoded:%s,token:%s", string(request, "env"),
                        string(request, "bid"), string(request, "pkgName"), string(request, "clientType"), string(request, "channel"),
                        string(request, "encoded"), token);
            }
            if (StubServer.md5(text).equals(sign)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject deviceInfo(String base) {
        JsonObject data = new JsonObject();
        data.addProperty("did", nextDid++);
        data.addProperty("countlyUrl", base);
        data.add("countlyAppKey", config.get("countly_app_key"));
        data.addProperty("serverTimestamp", String.valueOf(System.currentTimeMillis()));
        return result(0, "success", data);
    }

    // The global config (no game named) or a game's: its settings, resolutions and access link.
    private static JsonObject gameConfig(String pkgName) {
        if ("null".equals(pkgName) || pkgName.isEmpty()) {
            JsonObject data = new JsonObject();
            data.add("kvMap", config.get("kv_map"));
            return result(0, "success", data);
        }
        JsonObject game = config.getAsJsonObject("games").getAsJsonObject(pkgName);
        if (game == null) {
            return result(1003, "游戏不存在", null);
        }
        return result(0, "success", configOf(game, defaultResolution(game)));
    }

    private static JsonObject configOf(JsonObject game, String chosen) {
        JsonObject data = new JsonObject();
        JsonObject kv = config.getAsJsonObject("kv_map").deepCopy();
        for (Map.Entry<String, JsonElement> e : game.getAsJsonObject("kv_map").entrySet()) {
            kv.add(e.getKey(), e.getValue());
        }
        data.add("kvMap", kv);
        data.add("linkUrl", game.get("link_url"));
        data.addProperty("showEstimateTime", true);
        JsonArray resolutions = new JsonArray();
        for (JsonElement e : game.getAsJsonArray("resolutions")) {
            JsonObject resolution = e.getAsJsonObject().deepCopy();
            resolution.addProperty("defaultChoice", resolution.get("id").getAsString().equals(chosen) ? "1" : "0");
            resolution.addProperty("close", "0");
            resolutions.add(resolution);
        }
        data.add("resolutionList", resolutions);
        return data;
    }

    private static String defaultResolution(JsonObject game) {
        return game.get("default_resolution").getAsString();
    }

    private static JsonObject speedMeasure(JsonObject decoded, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("ip", string(decoded, "clientIp"));
        data.addProperty("url", base + PREFIX + "speedfile");
        return result(0, "success", data);
    }

    private static JsonObject speedFile() {
        StringBuilder filler = new StringBuilder();
        for (int i = 0; i < config.get("speed_file_kb").getAsInt() * 1024; i++) {
            filler.append((char) ('a' + i % 26));
        }
        JsonObject file = new JsonObject();
        file.addProperty("data", filler.toString());
        return file;
    }

    // A new instance (or the same one again, when the client asks for a cid it still holds) at the
    // resolution asked for, else the best one the measured speed carries, else the lowest.
    private static JsonObject apply(JsonObject request, JsonObject decoded, String base) {
        String pkgName = string(request, "pkgName");
        JsonObject game = config.getAsJsonObject("games").getAsJsonObject(pkgName);
        if (game == null) {
            return result(1003, "游戏不存在", null);
        }
        JsonObject user = decoded.has("userInfo") ? decoded.getAsJsonObject("userInfo") : new JsonObject();
        String userId = string(user, "userId");
        if ("null".equals(userId) || userId.isEmpty()) {
            return result(1002, "用户信息无效", null);
        }
        long asked = decoded.has("cid") ? decoded.get("cid").getAsLong() : 0;
        JsonObject instance = live(asked);
        if (instance == null || !instance.get("userId").getAsString().equals(userId)) {
            instance = new JsonObject();
            instance.addProperty("cid", nextCid++);
            instance.addProperty("pkgName", pkgName);
            instance.addProperty("userId", userId);
            instance.addProperty("released", false);
            instances.put(instance.get("cid").getAsLong(), instance);
        }
        JsonObject device = decoded.has("androidDeviceInfo") ? decoded.getAsJsonObject("androidDeviceInfo") : new JsonObject();
        instance.addProperty("did", string(device, "id"));
        instance.addProperty("bitRate", decoded.has("requestBitRate") ? decoded.get("requestBitRate").getAsInt() : 0);
        instance.addProperty("archive", decoded.has("archive") && decoded.get("archive").getAsBoolean());
        instance.addProperty("resolution", chooseResolution(game, string(decoded, "requestResolutionId"), instance.get("bitRate").getAsInt()));

        JsonObject data = new JsonObject();
        data.add("cid", instance.get("cid"));
        data.addProperty("did", instance.get("did").getAsString().isEmpty() || "null".equals(instance.get("did").getAsString())
                ? nextDid++ : Long.parseLong(instance.get("did").getAsString()));
        data.addProperty("streamingType", "rtmp");
        data.add("configResponse", configOf(game, instance.get("resolution").getAsString()));
        data.getAsJsonObject("configResponse").addProperty("linkUrl", base.replaceFirst("^http", "ws") + ACCESS + instance.get("cid").getAsLong());
        data.add("rtmpAddressInfo", streams(instance, base));
        return result(0, "success", data);
    }

    private static String chooseResolution(JsonObject game, String asked, int speedKbps) {
        String best = null;
        long bestRate = -1;
        String lowest = null;
        long lowestRate = Long.MAX_VALUE;
        for (JsonElement e : game.getAsJsonArray("resolutions")) {
            JsonObject resolution = e.getAsJsonObject();
            String id = resolution.get("id").getAsString();
            long rate = Long.parseLong(resolution.get("bitRate").getAsString());
            if (id.equals(asked)) {
                return id;
            }
            if (rate / 1000 <= speedKbps && rate > bestRate) {
                best = id;
                bestRate = rate;
            }
            if (rate < lowestRate) {
                lowest = id;
                lowestRate = rate;
            }
        }
        return best != null ? best : lowest;
    }

    private static JsonObject streams(JsonObject instance, String base) {
        String stream = base + PREFIX + "stream/" + instance.get("cid").getAsLong() + "/";
        String resolution = "?resolution=" + instance.get("resolution").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("video", stream + "video" + resolution);
        info.addProperty("audio", stream + "audio" + resolution);
        info.addProperty("screen", stream + "screen" + resolution);
        info.addProperty("input", base.replaceFirst("^http", "ws") + PREFIX + "input/" + instance.get("cid").getAsLong());
        return info;
    }

    // A live instance's stream: the video's size at the instance's resolution, or the audio's channels.
    private static JsonObject stream(long cid, String kind) {
        JsonObject instance = live(cid);
        if (instance == null) {
            return null;
        }
        JsonObject game = config.getAsJsonObject("games").getAsJsonObject(instance.get("pkgName").getAsString());
        JsonObject stream = new JsonObject();
        if ("audio".equals(kind)) {
            stream.addProperty("channels", 2);
            return stream;
        }
        for (JsonElement e : game.getAsJsonArray("resolutions")) {
            JsonObject resolution = e.getAsJsonObject();
            if (resolution.get("id").getAsString().equals(instance.get("resolution").getAsString())) {
                String[] size = resolution.get("resolution").getAsString().split("x");
                stream.addProperty("width", Integer.parseInt(size[0]));
                stream.addProperty("height", Integer.parseInt(size[1]));
            }
        }
        return stream;
    }

    private static JsonObject changeResolution(long cid, String resolutionId) {
        JsonObject instance = live(cid);
        if (instance == null) {
            return result(1005, "实例不存在", null);
        }
        JsonObject game = config.getAsJsonObject("games").getAsJsonObject(instance.get("pkgName").getAsString());
        for (JsonElement e : game.getAsJsonArray("resolutions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(resolutionId)) {
                instance.addProperty("resolution", resolutionId);
                JsonObject data = new JsonObject();
                data.addProperty("cid", cid);
                data.addProperty("resolutionId", resolutionId);
                return result(0, "success", data);
            }
        }
        return result(1006, "分辨率不存在", null);
    }

    private static JsonObject refreshStoken(long cid, String base) {
        JsonObject instance = live(cid);
        if (instance == null) {
            return result(1005, "实例不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("streamingType", "rtmp");
        data.add("rtmpAddressInfo", streams(instance, base));
        return result(0, "success", data);
    }

    private static JsonObject stop(long cid) {
        JsonObject instance = live(cid);
        if (instance == null) {
            return result(1005, "实例不存在", null);
        }
        instance.addProperty("released", true);
        return result(0, "success", "success");
    }

    // The trial check: this service lets no one play on trial.
    private static JsonObject tryplay() {
        JsonObject data = new JsonObject();
        data.addProperty("ifCanPlay", false);
        data.add("reason", config.get("tryplay_reason"));
        return result(0, "success", data);
    }

    // Whether the user kept a save of the game: an instance of theirs that was applied with one.
    private static JsonObject queryArchive(String pkgName, JsonObject decoded) {
        String userId = string(decoded.has("userInfo") ? decoded.getAsJsonObject("userInfo") : new JsonObject(), "userId");
        boolean has = false;
        for (JsonObject instance : instances.values()) {
            if (instance.get("pkgName").getAsString().equals(pkgName) && instance.get("userId").getAsString().equals(userId)
                    && instance.get("archive").getAsBoolean()) {
                has = true;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasArchive", has);
        return result(0, "success", data);
    }

    private static JsonObject updateChannel(long cid, JsonObject decoded) {
        JsonObject instance = live(cid);
        if (instance == null) {
            return result(1005, "实例不存在", null);
        }
        String userId = string(decoded.has("userInfo") ? decoded.getAsJsonObject("userInfo") : new JsonObject(), "userId");
        instance.addProperty("userId", userId);
        JsonObject data = new JsonObject();
        data.addProperty("sign", StubServer.md5(cid + ":" + userId));
        return result(0, "success", data);
    }

    private static JsonObject releaseCid(long cid, JsonObject decoded) {
        JsonObject instance = live(cid);
        String userId = string(decoded.has("userInfo") ? decoded.getAsJsonObject("userInfo") : new JsonObject(), "userId");
        if (instance == null || !instance.get("userId").getAsString().equals(userId)) {
            return result(1005, "实例不存在", null);
        }
        instance.addProperty("released", true);
        return result(0, "success", "success");
    }

    private static JsonObject residentCids(JsonObject decoded) {
        String userId = string(decoded.has("userInfo") ? decoded.getAsJsonObject("userInfo") : new JsonObject(), "userId");
        JsonArray list = new JsonArray();
        for (JsonObject instance : instances.values()) {
            if (!instance.get("released").getAsBoolean() && instance.get("userId").getAsString().equals(userId)) {
                JsonObject item = new JsonObject();
                item.add("cid", instance.get("cid"));
                item.add("pkgName", instance.get("pkgName"));
                item.add("appChannel", config.get("app_channel"));
                item.add("gameName", config.getAsJsonObject("games").getAsJsonObject(instance.get("pkgName").getAsString()).get("name"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("channelInfoList", list);
        return result(0, "success", data);
    }

    /** The listener of an instance's access link (ACCESS + cid), which marks the instance's "access". */
    static WebSocketListener accessLink(String path) {
        long cid = Long.parseLong(path.substring(ACCESS.length()));
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                access(cid, "open");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
                access(cid, "closed");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                access(cid, "closed");
            }
        };
    }

    private static synchronized void access(long cid, String state) {
        JsonObject instance = instances.get(cid);
        if (instance != null) {
            instance.addProperty("access", state);
        }
    }

    private static JsonObject live(long cid) {
        JsonObject instance = instances.get(cid);
        return instance != null && !instance.get("released").getAsBoolean() ? instance : null;
    }

    private static JsonObject result(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            reply.add("data", (JsonElement) data);
        } else if (data != null) {
            reply.addProperty("data", data.toString());
        }
        return reply;
    }

    /** A field as text, "null" when absent (as the client's String.format writes a missing one). */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }
}
