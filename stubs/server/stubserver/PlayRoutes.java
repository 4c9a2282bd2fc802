// Stand-in for the cloud-play servers, answered by StubServer: the init parameters of a play
// session (E19: get_init_param, with lock and unlock), the client key (E20), the recorder and live
// calls (E21) and the monitor (E23), which are accepted and kept; the RTC room a session plays in
// (the RTC stand-in joins it, carries its data channel here and polls for the pod's replies); and
// the queue socket (E22, WsChannel channel 10005, topic "queue"): inqueue and dequeue are acked,
// and a queued player's rank counts down to game_ready with a token the full servers then admit.
// A game with a "core" other than BTD names that platform; an HMY game's params are the HMCP access
// HmcpRoutes issues. The games, RTC hosts and queue come from "cloud_play" in seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class PlayRoutes {
    /** WsChannel channel id of the queue socket. */
    static final int QUEUE_CHANNEL = 10005;
    static final String RTC_PREFIX = "/rtc/v1/";

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stub-queue");
        thread.setDaemon(true);
        return thread;
    });

    private static JsonObject config;
    private static boolean serversFull;
    private static long queueStepMillis = 1000;
    private static long podLatencyMillis;
    private static long nextId = 1;

    /** Play sessions by room id: x_token, package_name, sub_channel, rtc_user_id, pod_user_id, token, released, joined. */
    private static final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Tokens handed out by the queue's game_ready, admitted even when the servers are full. */
    private static final Set<String> admitted = new HashSet<>();
    /** Data-channel messages the client sent, by room id. */
    private static final Map<String, List<String>> received = new LinkedHashMap<>();
    /** Messages the pod sends the client on its next send or poll, by room id. */
    private static final Map<String, Deque<String>> toClient = new LinkedHashMap<>();
    /** Queue commands the client sent (inqueue, dequeue, its acks), in order. */
    private static final List<JsonObject> queueCommands = new ArrayList<>();
    /** Recorder, live and monitor calls as posted, in order ("path body"). */
    private static final List<String> kept = new ArrayList<>();
    private static final Map<String, ScheduledFuture<?>> countdowns = new LinkedHashMap<>();

    private PlayRoutes() {
    }

    /** With the servers full, a session that is not admitted by the queue is put in the queue (code 2099). */
    public static synchronized void setServersFull(boolean full) {
        serversFull = full;
    }

    /** Time between two steps of a queued player's rank (ranking messages, then game_ready). */
    public static synchronized void setQueueStep(long millis) {
        queueStepMillis = millis;
    }

    /** Time the pod takes to answer a data-channel message or poll. */
    public static synchronized void setPodLatency(long millis) {
        podLatencyMillis = millis;
    }

    /** The play sessions the servers hold now (released ones included, marked "released"). */
    public static synchronized List<JsonObject> sessions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject session : sessions.values()) {
            list.add(session.deepCopy());
        }
        return list;
    }

    /** The data-channel messages the client sent in a room. */
    public static synchronized List<String> received(String roomId) {
        List<String> list = received.get(roomId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Queues a pod message (a data-channel command) for the client in a room. */
    public static synchronized void sendToClient(String roomId, JsonObject command) {
        toClient.computeIfAbsent(roomId, k -> new ArrayDeque<>()).add(command.toString());
    }

    /** The queue commands the client sent, in order. */
    public static synchronized List<JsonObject> queueCommands() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject command : queueCommands) {
            list.add(command.deepCopy());
        }
        return list;
    }

    /** Recorder, live and monitor calls kept, as "path body". */
    public static synchronized List<String> kept() {
        return new ArrayList<>(kept);
    }

    static synchronized void reset() {
        serversFull = false;
        queueStepMillis = 1000;
        podLatencyMillis = 0;
        sessions.clear();
        admitted.clear();
        received.clear();
        toClient.clear();
        queueCommands.clear();
        kept.clear();
        for (ScheduledFuture<?> countdown : countdowns.values()) {
            countdown.cancel(false);
        }
        countdowns.clear();
    }

    /** How long the reply to path waits: the pod's latency for the data channel and polls. */
    static synchronized Long latency(String path) {
        return path.startsWith(RTC_PREFIX + "message") || path.startsWith(RTC_PREFIX + "poll") ? podLatencyMillis : null;
    }

    static synchronized JsonObject route(String path, Map<String, String> q, String body, Collection<JsonObject> users) {
        switch (path) {
            case "/cloud/get_init_param":
            case "/cloud/get_init_param_lock":
                return initParam(json(body), users, config());
            case "/cloud/get_init_param_unlock":
                return unlock(json(body));
            case "/cloud/query_client_key":
                return clientKey(q);
            case RTC_PREFIX + "join":
                return join(json(body));
            case RTC_PREFIX + "message":
                return message(json(body));
            case RTC_PREFIX + "poll":
                return pending(json(body).get("room_id").getAsString());
            case RTC_PREFIX + "leave":
                return leave(json(body));
            default:
                if (path.startsWith("/live/") || path.startsWith("/monitor/")) {
                    return keep(path, body);
                }
                return null;
        }
    }

    // E19: checks the token and the game, then opens a session in a new RTC room, or queues the
    // player when the servers are full.
    private static JsonObject initParam(JsonObject posted, Collection<JsonObject> users, JsonObject config) {
        String xToken = string(posted, "x_token");
        String packageName = string(posted, "package_name");
        if (!admitted.contains(xToken) && !issued(xToken, users)) {
            return result(1001, "x_token 无效");
        }
        JsonObject game = config.getAsJsonObject("games").getAsJsonObject(packageName);
        if (game == null) {
            return result(2001, "游戏不存在或测试已结束");
        }
        JsonObject deviceInfo = posted.has("device_info") && posted.get("device_info").isJsonObject()
                ? posted.getAsJsonObject("device_info") : new JsonObject();
        if (game.has("unsupported_devices") && deviceInfo.has("device_type")
                && game.getAsJsonArray("unsupported_devices").contains(deviceInfo.get("device_type"))) {
            return result(2005, "该设备暂不支持此游戏");
        }
        if (serversFull && !admitted.contains(xToken)) {
            JsonObject queueConfig = config.getAsJsonObject("queue");
            int ranking = queueConfig.get("ranking").getAsInt();
            JsonObject queue = new JsonObject();
            queue.addProperty("queue", "q_" + packageName);
            queue.add("service_id", queueConfig.get("service_id"));
            queue.add("method_id", queueConfig.get("method_id"));
            queue.addProperty("ranking", ranking);
            queue.addProperty("wait_time", ranking * queueConfig.get("wait_time_per_rank").getAsLong());
            JsonObject coreInfo = new JsonObject();
            coreInfo.add("sort_queue", queue);
            JsonObject reply = result(2099, "服务器已满，需要排队");
            reply.add("core_info", coreInfo);
            return reply;
        }
        long id = nextId++;
        JsonObject rtc = config.getAsJsonObject("rtc");
        String roomId = "room_" + id;
        JsonObject session = new JsonObject();
        session.addProperty("room_id", roomId);
        session.addProperty("x_token", xToken);
        session.addProperty("package_name", packageName);
        session.add("sub_channel", posted.get("sub_channel"));
        session.addProperty("lock", posted.has("lock_time"));
        session.addProperty("rtc_user_id", "viewer_" + id);
        session.addProperty("pod_user_id", "pod_" + id);
        session.addProperty("token", "rtc_token_" + id);
        session.addProperty("released", false);
        session.addProperty("joined", false);
        session.add("game", game);
        sessions.put(roomId, session);

        JsonObject params = new JsonObject();
        params.add("rtc_user_id", session.get("rtc_user_id"));
        params.addProperty("real_game_id", packageName);
        params.addProperty("room_id", roomId);
        params.add("token", session.get("token"));
        params.addProperty("pod_id", "pod_" + id);
        params.add("pod_user_id", session.get("pod_user_id"));
        params.add("frame_width", game.get("width"));
        params.add("frame_height", game.get("height"));
        params.add("matrix_url", rtc.get("matrix_url"));
        params.add("rtc_app_id", rtc.get("app_id"));
        params.add("rtc_media_host", rtc.get("media_host"));
        params.add("rtc_signal_host", rtc.get("signal_host"));
        params.add("rtc_api_host", rtc.get("api_host"));
        params.addProperty("use_keyboard", true);
        JsonObject coreInfo = new JsonObject();
        coreInfo.addProperty("core", game.has("core") ? game.get("core").getAsString() : "BTD");
        coreInfo.add("game_orientation", game.get("game_orientation"));
        coreInfo.add("play_time", game.get("play_time"));
        coreInfo.add("platform_type", game.get("platform_type"));
        coreInfo.addProperty("request_id", id);
        coreInfo.addProperty("params", game.has("hmcp_game") ? HmcpRoutes.coreParams(xToken, game.get("hmcp_game").getAsString(), users).toString() : params.toString());
        JsonObject reply = result(0, "success");
        reply.add("core_info", coreInfo);
        return reply;
    }

    // E19: releases the sessions the token holds for the package.
    private static JsonObject unlock(JsonObject posted) {
        String xToken = string(posted, "x_token");
        String packageName = string(posted, "package_name");
        int released = 0;
        for (JsonObject session : sessions.values()) {
            if (session.get("x_token").getAsString().equals(xToken) && session.get("package_name").getAsString().equals(packageName)
                    && !session.get("released").getAsBoolean()) {
                session.addProperty("released", true);
                released++;
            }
        }
        admitted.remove(xToken);
        return released > 0 ? result(0, "success") : result(1002, "没有可释放的会话");
    }

    // E20: the client key of an app and game.
    private static JsonObject clientKey(Map<String, String> q) {
        String appId = q.get("app_id");
        String gameId = q.get("game_id");
        if (appId == null || gameId == null) {
            return result(1, "缺少参数");
        }
        JsonObject reply = result(0, "success");
        reply.addProperty("client_key", "ck_" + Integer.toHexString((appId + "#" + gameId).hashCode()));
        return reply;
    }

    // E21, E23: accepted and kept; a recorder or live start gets a task id.
    private static JsonObject keep(String path, String body) {
        kept.add(path + " " + body);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.addProperty("message", "success");
        if (path.endsWith("/start")) {
            reply.addProperty("task_id", "task_" + nextId++);
        }
        return reply;
    }

    // RTC: a viewer joins the room of an open session with its token; the pod is in the room and
    // publishes the game's stream.
    private static JsonObject join(JsonObject posted) {
        JsonObject session = sessions.get(string(posted, "room_id"));
        if (session == null || session.get("released").getAsBoolean()) {
            return result(404, "房间不存在");
        }
        if (!session.get("token").getAsString().equals(string(posted, "token"))
                || !session.get("rtc_user_id").getAsString().equals(string(posted, "user_id"))) {
            return result(403, "token 无效");
        }
        session.addProperty("joined", true);
        JsonObject game = session.getAsJsonObject("game");
        JsonObject stream = new JsonObject();
        stream.addProperty("stream_id", session.get("pod_user_id").getAsString() + "_main");
        stream.add("user_id", session.get("pod_user_id"));
        stream.add("width", game.get("width"));
        stream.add("height", game.get("height"));
        stream.add("frame_rate", game.get("frame_rate"));
        stream.add("max_kbps", game.get("max_kbps"));
        JsonObject reply = result(0, "success");
        reply.add("pod_user_id", session.get("pod_user_id"));
        reply.add("stream", stream);
        return reply;
    }

    // RTC data channel: keeps what the client sent; the pod acks a text message; the reply carries
    // the pod's pending messages.
    private static JsonObject message(JsonObject posted) {
        String roomId = string(posted, "room_id");
        JsonObject session = sessions.get(roomId);
        if (session == null || session.get("released").getAsBoolean()) {
            return result(404, "房间不存在");
        }
        String message = string(posted, "message");
        received.computeIfAbsent(roomId, k -> new ArrayList<>()).add(message);
        JsonObject packet = json(message);
        if (packet.has("op_type") && packet.get("op_type").getAsInt() == 5 && packet.has("event_data")) {
            JsonObject text = json(packet.get("event_data").getAsString());
            if (text.has("type") && text.get("type").getAsInt() == 0 && text.has("message")) {
                JsonObject ack = new JsonObject();
                ack.addProperty("type", 1);
                ack.add("ack_id", text.getAsJsonObject("message").get("mid"));
                ack.add("user_id", session.get("pod_user_id"));
                JsonObject command = new JsonObject();
                command.addProperty("command", 5);
                command.addProperty("data", ack.toString());
                toClient.computeIfAbsent(roomId, k -> new ArrayDeque<>()).add(command.toString());
            }
        }
        JsonObject reply = pending(roomId);
        if (packet.has("op_type") && packet.get("op_type").getAsInt() == 255 && packet.has("event_data")) {
            // Delay detection: the pod marks its next frame with the check id.
            JsonObject check = json(packet.get("event_data").getAsString());
            JsonObject meta = new JsonObject();
            meta.add("check_id", check.get("check_id"));
            meta.addProperty("frame_index", 0);
            meta.addProperty("interval_ms", 1000 / Math.max(1, session.getAsJsonObject("game").get("frame_rate").getAsInt()));
            reply.addProperty("frame_meta", meta.toString());
        }
        return reply;
    }

    private static JsonObject pending(String roomId) {
        JsonArray messages = new JsonArray();
        Deque<String> queue = toClient.remove(roomId);
        while (queue != null && !queue.isEmpty()) {
            messages.add(queue.poll());
        }
        JsonObject reply = result(0, "success");
        JsonObject session = sessions.get(roomId);
        reply.addProperty("closed", session == null || session.get("released").getAsBoolean());
        reply.add("messages", messages);
        return reply;
    }

    private static JsonObject leave(JsonObject posted) {
        JsonObject session = sessions.get(string(posted, "room_id"));
        if (session != null) {
            session.addProperty("joined", false);
        }
        return result(0, "success");
    }

    // E22: the queue socket of one client.
    static WebSocketListener queueSocket() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                queueCommand(webSocket, json(text));
            }

            // The client's channel sends its JSON commands as binary frames (payload type "pb").
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                queueCommand(webSocket, json(bytes.utf8()));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                stopCountdowns();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                stopCountdowns();
            }
        };
    }

    private static synchronized void queueCommand(WebSocket socket, JsonObject command) {
        queueCommands.add(command);
        String inst = string(command, "inst");
        JsonObject extra = command.has("extra") && command.get("extra").isJsonObject() ? command.getAsJsonObject("extra") : new JsonObject();
        JsonObject comm = command.has("comm_param") && command.get("comm_param").isJsonObject() ? command.getAsJsonObject("comm_param") : new JsonObject();
        String key = string(extra, "queue") + "_" + string(comm, "tag");
        if ("inqueue".equals(inst)) {
            socket.send(ack(command, 0, "success").toString());
            startCountdown(socket, key, extra.get("queue"), comm);
        } else if ("dequeue".equals(inst)) {
            ScheduledFuture<?> countdown = countdowns.remove(key);
            if (countdown != null) {
                countdown.cancel(false);
            }
            socket.send(ack(command, 0, "success").toString());
        }
    }

    /** The rank steps down to 1, then the player's turn comes with a token the servers admit. */
    private static void startCountdown(WebSocket socket, String key, JsonElement queue, JsonObject comm) {
        JsonObject queueConfig = config().getAsJsonObject("queue");
        int[] ranking = {queueConfig.get("ranking").getAsInt()};
        long perRank = queueConfig.get("wait_time_per_rank").getAsLong();
        long expire = queueConfig.get("expire_time").getAsLong();
        ScheduledFuture<?> old = countdowns.put(key, timer.scheduleWithFixedDelay(() -> {
            synchronized (PlayRoutes.class) {
                if (!countdowns.containsKey(key)) {
                    return;
                }
                JsonObject extra = new JsonObject();
                extra.add("queue", queue);
                ranking[0]--;
                if (ranking[0] > 0) {
                    extra.addProperty("ranking", ranking[0]);
                    extra.addProperty("wait_time", ranking[0] * perRank);
                    socket.send(command("ranking", comm, extra).toString());
                } else {
                    String token = "qt_" + Long.toHexString(nextId++ * 7919L + System.nanoTime());
                    admitted.add(token);
                    extra.addProperty("x_token", token);
                    extra.addProperty("expire_time", expire);
                    socket.send(command("game_ready", comm, extra).toString());
                    countdowns.remove(key).cancel(false);
                }
            }
        }, queueStepMillis, queueStepMillis, TimeUnit.MILLISECONDS));
        if (old != null) {
            old.cancel(false);
        }
    }

    /** A closed socket can no longer hear its turn; the stand-in serves one client at a time. */
    private static synchronized void stopCountdowns() {
        for (ScheduledFuture<?> countdown : countdowns.values()) {
            countdown.cancel(false);
        }
        countdowns.clear();
    }

    private static JsonObject ack(JsonObject command, int code, String message) {
        JsonObject extra = new JsonObject();
        extra.addProperty("code", code);
        extra.addProperty("message", message);
        JsonObject ack = new JsonObject();
        ack.addProperty("inst", "ack");
        ack.add("seq", command.get("seq"));
        ack.add("extra", extra);
        return ack;
    }

    private static JsonObject command(String inst, JsonObject comm, JsonObject extra) {
        JsonObject command = new JsonObject();
        command.addProperty("event", "queue");
        command.addProperty("inst", inst);
        command.addProperty("seq", "2_" + nextId++);
        command.add("comm_param", comm);
        command.add("extra", extra);
        return command;
    }

    private static JsonObject config() {
        if (config == null) {
            try (InputStream in = PlayRoutes.class.getResourceAsStream("seed.json")) {
                config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("cloud_play");
            } catch (IOException e) {
                throw new IllegalStateException("seed.json unreadable", e);
            }
        }
        return config;
    }

    private static boolean issued(String xToken, Collection<JsonObject> users) {
        for (JsonObject user : users) {
            if (user.has("x_tokens")) {
                for (Map.Entry<String, JsonElement> token : user.getAsJsonObject("x_tokens").entrySet()) {
                    if (token.getValue().getAsString().equals(xToken)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject json(String text) {
        if (text == null || text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
