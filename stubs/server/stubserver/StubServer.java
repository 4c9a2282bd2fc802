// Stand-in for the app's servers (tests only): one HTTP server on loopback (OkHttp's MockWebServer)
// that answers the app API (/aoligame/...), the settings service and the account SDK's sign-in paths
// from the data seeded in seed.json, keeps what the app posts, records every request for the tests,
// and takes the WsChannel socket (/ws/v2) and the HMCP access links (/hmcp/access/<cid>) on the
// same address.
package stubserver;

import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Object lock = new Object();
    private static final Random random = new Random();

    /** MockWebServer logs every request it answers; kept here so the level set stays. */
    private static final Logger serverLog = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;
    private static String base;

    private static JsonObject seed;
    private static final Map<String, JsonObject> researches = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Set<String> captchaAsked = new HashSet<>();
    private static long currentUserId;
    private static String sessionToken;

    private static final List<String> requests = new ArrayList<>();
    private static final Map<String, String> lastBodies = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, Long> delays = new HashMap<>();

    private StubServer() {
    }

    private static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** Starts the server once and returns its base URL, which is also put in the "stub.server" property. */
    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        synchronized (lock) {
            load();
        }
        try {
            serverLog.setLevel(Level.WARNING);
            MockWebServer http = new MockWebServer();
            http.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return handle(request);
                }
            });
            http.start(InetAddress.getLoopbackAddress(), 0);
            server = http;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        base = "http://localhost:" + server.getPort();
        System.setProperty("stub.server", base);
        return base;
    }

    /** The next request to path is answered with this HTTP status and a {"message": ...} body. */
    public static void failNext(String path, int status) {
        synchronized (lock) {
            failures.put(key(path), status);
        }
    }

    /** The next request to path is answered only after this many milliseconds. */
    public static void delayNext(String path, long millis) {
        synchronized (lock) {
            delays.put(key(path), millis);
        }
    }

    /** Sets what the settings service returns under key in data.settings. */
    public static void setSetting(String key, Object jsonValue) {
        synchronized (lock) {
            if (seed == null) {
                load();
            }
            JsonElement value = jsonValue instanceof JsonElement ? (JsonElement) jsonValue : GSON.toJsonTree(jsonValue);
            seed.getAsJsonObject("settings").add(key, value);
        }
    }

    /** The version the update check answers as the latest (seed "update"). */
    public static void setLatestVersion(int updateVersionCode, String versionName) {
        synchronized (lock) {
            if (seed == null) {
                load();
            }
            UpdateRoutes.setLatest(seed.getAsJsonObject("update"), updateVersionCode, versionName);
        }
    }

    /** Sets a field of the signed-in user (the seed's "users" entry), e.g. "research_duration". */
    public static void setUserField(String name, String value) {
        synchronized (lock) {
            currentUser().addProperty(name, value);
        }
    }

    /** Every request seen, as "METHOD path?query". */
    public static List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    /** The last body posted to path, or null. */
    public static String lastBody(String path) {
        synchronized (lock) {
            return lastBodies.get(key(path));
        }
    }

    /** The SMS code last sent to mobile and not used yet, or null. */
    public static String sentCode(String mobile) {
        synchronized (lock) {
            return smsCodes.get(mobile);
        }
    }

    /** A new IM text message from sender in the conversation, mentioning the users given. */
    public static void imPush(String conversationId, long sender, String text, long... mentioned) {
        synchronized (lock) {
            ImRoutes.push(conversationId, sender, text, mentioned);
        }
    }

    /** The messages of an IM conversation the server keeps ("type:content", oldest first). */
    public static List<String> imMessages(String conversationId) {
        synchronized (lock) {
            return ImRoutes.messagesOf(conversationId);
        }
    }

    public static int imUploads() {
        synchronized (lock) {
            return ImRoutes.uploadCount();
        }
    }

    /** The IM conversations the server lists for the user. */
    public static List<String> imConversations(long uid) {
        synchronized (lock) {
            return ImRoutes.conversationIds(uid);
        }
    }

    /** The IM conversation as the server keeps it (name, notice, ext, silent, ...), or null. */
    public static JsonObject imConversation(String conversationId) {
        synchronized (lock) {
            return ImRoutes.conversation(conversationId);
        }
    }

    /** The user's own settings of an IM conversation, as "mute=..,stick_on_top=..". */
    public static String imSettings(long uid, String conversationId) {
        synchronized (lock) {
            ConversationSettingInfo info = ImRoutes.settings(uid, conversationId);
            return "mute=" + info.mute + ",stick_on_top=" + info.stick_on_top;
        }
    }

    /** Stops answering: the port is closed, so every request fails to connect. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Drops everything posted, recorded or queued and reloads the seed. */
    public static void reset() {
        synchronized (lock) {
            requests.clear();
            lastBodies.clear();
            failures.clear();
            smsCodes.clear();
            captchaAsked.clear();
            sessionToken = null;
            CubeRoutes.reset();
            PlayRoutes.reset();
            HmcpRoutes.reset();
            load();
        }
    }

    private static void load() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        long now = System.currentTimeMillis() / 1000;
        researches.clear();
        JsonArray allResearches = seed.getAsJsonArray("researches").deepCopy();
        allResearches.addAll(seed.getAsJsonArray("detail_researches"));
        for (JsonElement e : allResearches) {
            JsonObject research = e.getAsJsonObject();
            JsonObject days = research.getAsJsonObject("days");
            for (String name : days.keySet()) {
                research.addProperty(name, now + days.get(name).getAsLong() * 86400);
            }
            research.remove("days");
            researches.put(research.get("id").getAsString(), research);
        }
        users.clear();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("user_id").getAsLong(), user);
        }
        currentUserId = users.keySet().iterator().next();
        ImRoutes.load(seed, users);
        HmcpRoutes.load(seed);
    }

    private static MockResponse handle(RecordedRequest request) {
        Reply reply;
        Long delay;
        String token = null;
        try {
            String method = request.getMethod();
            URI uri = URI.create(request.getPath());
            String path = uri.getPath();
            String query = uri.getRawQuery();
            byte[] raw = request.getBody().readByteArray();
            String body = new String(raw, StandardCharsets.UTF_8);
            synchronized (lock) {
                requests.add(method + " " + path + (query != null ? "?" + query : ""));
                String key = key(path);
                if ("POST".equals(method)) {
                    lastBodies.put(key, body);
                }
                if ("/ws/v2".equals(key) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(webSocket(params(query)));
                }
                if (key.startsWith(HmcpRoutes.ACCESS) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(HmcpRoutes.accessLink(key));
                }
                delay = delays.containsKey(key) ? delays.remove(key) : PlayRoutes.latency(key);
                Integer failure = failures.remove(key);
                if (failure != null) {
                    reply = message(failure, "服务器开小差了，请稍后再试");
                } else if (ProfileRoutes.UPLOAD.equals(key)) {
                    JsonObject uploaded = ProfileRoutes.upload(raw, request.getHeader("Content-Type"), currentUser(), base);
                    reply = uploaded != null ? ok(data(uploaded)) : ok(accountError(1301, "没有收到图片"));
                } else if (ImRoutes.handles(key)) {
                    reply = new Reply(200, ImRoutes.route(key, raw), "application/x-protobuf");
                } else if (key.startsWith("/upload/") || key.startsWith("/obj/")) {
                    byte[] media = ImRoutes.media(method, key, raw);
                    reply = media != null ? new Reply(200, media, key.startsWith("/obj/") ? "image/png" : "application/json") : message(404, "not found");
                } else {
                    reply = route(method, key, params(query), body);
                }
                if (key.startsWith("/passport/")) {
                    token = sessionToken;
                }
            }
        } catch (RuntimeException | IOException e) {
            reply = message(500, "服务器内部错误: " + e);
            delay = null;
        }
        if (delay != null) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        MockResponse response = new MockResponse()
                .setResponseCode(reply.status)
                .setHeader("Content-Type", reply.type)
                .setBody(new Buffer().write(reply.body));
        // the account service's answers carry the signed-in session's token
        return token != null ? response.setHeader("X-Tt-Token", token) : response;
    }

    /** The listener of one WsChannel socket, chosen by the channel id the client connects with. */
    private static WebSocketListener webSocket(Map<String, String> q) {
        if (String.valueOf(PlayRoutes.QUEUE_CHANNEL).equals(q.get("channel_id"))) {
            return PlayRoutes.queueSocket();
        }
        if ("10006".equals(q.get("channel_id")) && q.get("user_id") != null) {
            return ImRoutes.socket(Long.parseLong(q.get("user_id")));
        }
        return new WebSocketListener() {
        };
    }

    private static Reply route(String method, String path, Map<String, String> q, String body) {
        switch (path) {
            case "/aoligame/homepage/categories":
                return ok(data(wrap("categories", seed.get("categories"))));
            case "/aoligame/homepage/researches":
                return researchList(q);
            case "/aoligame/homepage/sales":
                return sale(body);
            case "/aoligame/users/x_tokens":
                return xToken(q);
            case "/aoligame/users/infos":
                return "POST".equals(method) ? postInterest(body) : interest(q);
            case "/aoligame/my_tab/user_info":
                return summary();
            case "/aoligame/my_tab/share_info":
                return ok(status(data(MineRoutes.shareInfo(seed.getAsJsonObject("share_info"), base)), 0, "success"));
            case "/aoligame/my_tab/research_records":
                return records(q);
            case "/aoligame/my_tab/rewards":
                return ok(data(page(currentUser().getAsJsonArray("rewards"), q, "rewards", 8)));
            case "/service/settings/v3":
                return settings();
            case "/passport/mobile/send_code/v1":
                return sendCode(form(body));
            case "/passport/mobile/sms_login":
                return smsLogin(form(body));
            case ProfileRoutes.UPDATE:
                return ok(data(account(ProfileRoutes.update(form(body), currentUser()), null)));
            case "/passport/account/info/v2":
                return ok(data(account(currentUser(), null)));
            case "/aoligame/im/token":
                return ok(data(ImRoutes.token(currentUserId)));
            case "/aoligame/im/users":
                return ok(ImRoutes.profiles(body));
            case "/client_auth/js_sdk/config/v1":
                return ok(WebAuthRoutes.config(q));
            case "/src/server/v2/package":
                return ok(WebAuthRoutes.authPackage(body));
            case "/game/auth/200820":
                return q.containsKey("userphone")
                        ? new Reply(200, CubeRoutes.loginPage(q).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8")
                        : ok(CubeRoutes.tokenCheck(q));
            case "/product/details/201106":
                return ok(CubeRoutes.goods(q));
            case "/Order/Create/201106":
                return ok(CubeRoutes.createOrder(q));
            case "/order/deliver/201106":
                return ok(CubeRoutes.deliverOrder(q));
            case "/push/self/register":
            case "/push/self/unregister":
            case "/push/self/heartbeat":
                return ok(PushRoutes.route(path, body));
            case "/service/2/device_register":
                return ok(DeviceRoutes.register(body));
            case "/service/2/app_log":
                return ok(AnalyticsRoutes.batch(body, q));
            case "/service/2/app_activate":
                return ok(AnalyticsRoutes.activate(body));
            case "/service/2/log_settings":
                return ok(AnalyticsRoutes.logSettings(seed));
            case "/monitor/appmonitor/v2/settings":
                return ok(MonitorRoutes.settings(seed));
            case "/monitor/collect":
                return ok(MonitorRoutes.collect(body));
            case UpdateRoutes.CHECK:
                return ok(UpdateRoutes.check(seed.getAsJsonObject("update")));
            case "/monitor/collect/c/crash":
            case "/monitor/collect/c/exception":
                return ok(MonitorRoutes.crash(body));
            default:
                if (path.startsWith("/aoligame/homepage/researches/")) {
                    return detail(path.substring("/aoligame/homepage/researches/".length()));
                }
                if (path.startsWith(QuestionnaireRoutes.PREFIX) && "POST".equals(method)) {
                    return ok(QuestionnaireRoutes.submit(path.substring(QuestionnaireRoutes.PREFIX.length()), form(body), currentUser(), researches));
                }
                if (path.startsWith("/cloud/") || path.startsWith("/live/") || path.startsWith("/monitor/") || path.startsWith(PlayRoutes.RTC_PREFIX)) {
                    JsonObject reply = PlayRoutes.route(path, q, body, users.values());
                    return reply != null ? ok(reply) : message(404, "not found");
                }
                if (path.startsWith(HmcpRoutes.PREFIX) || path.equals(HmcpRoutes.COUNTLY)) {
                    JsonObject reply = HmcpRoutes.route(method, path, body, base);
                    return reply != null ? ok(reply) : message(404, "not found");
                }
                if (ProfileRoutes.image(path) != null) {
                    return new Reply(200, ProfileRoutes.image(path), "image/jpeg");
                }
                if (path.startsWith(UpdateRoutes.PACKAGE_PREFIX)) {
                    byte[] file = UpdateRoutes.packageFile(seed.getAsJsonObject("update"), path.substring(UpdateRoutes.PACKAGE_PREFIX.length()));
                    return file != null ? new Reply(200, file, "application/vnd.android.package-archive") : message(404, "not found");
                }
                // Any other /img/ path gets the same fixed PNG bytes in this stub, whatever image
                // the path names. Only avatars uploaded through ProfileRoutes, matched just above,
                // are served with their own content.
                if (path.startsWith("/img/")) {
                    return new Reply(200, PNG, "image/png");
                }
                return message(404, "not found");
        }
    }

    // E2: researches of a category, a page at a time.
    private static Reply researchList(Map<String, String> q) {
        String category = q.get("category_id");
        JsonArray list = new JsonArray();
        for (JsonObject research : researches.values()) {
            if (research.get("category_id").getAsString().equals(category)) {
                list.add(publicResearch(research));
            }
        }
        return ok(data(page(list, q, "researches", 10)));
    }

    // E3: one research with the signed-in user's state for it.
    private static Reply detail(String id) {
        JsonObject research = researches.get(id);
        if (research == null) {
            return message(404, "该测试不存在");
        }
        JsonObject user = currentUser();
        JsonObject shown = publicResearch(research);
        JsonObject order = research.getAsJsonObject("order").deepCopy();
        order.addProperty("order_id", "aoli_" + user.get("user_id").getAsLong() + "_" + id);
        JsonObject sale = sales(user).getAsJsonObject(id);
        order.addProperty("supplier_order_id", sale != null ? sale.get("supplier_order_id").getAsString() : "");
        shown.addProperty("extra", order.toString());

        JsonObject userInfo = new JsonObject();
        int gender = user.get("gender").getAsInt();
        int birthYear = user.get("birth_year").getAsInt();
        userInfo.addProperty("has_submit_interest", gender > 0 && birthYear > 0);
        userInfo.addProperty("gender", gender);
        userInfo.addProperty("birth_year", birthYear);
        JsonElement record = user.getAsJsonObject("records").get(id);
        userInfo.addProperty("user_status", record != null ? record.getAsInt() : research.get("default_user_status").getAsInt());

        JsonObject extra = new JsonObject();
        extra.addProperty("research_id", id);
        JsonObject data = new JsonObject();
        data.add("research", shown);
        data.add("user_info", userInfo);
        data.add("extra", extra);
        return ok(data(data));
    }

    // E4: a Cube sale for a research, kept per user; the detail then carries its supplier_order_id.
    private static Reply sale(String body) {
        JsonObject posted = JsonParser.parseString(body).getAsJsonObject();
        String researchId = posted.has("research_id") ? posted.get("research_id").getAsString() : "";
        String supplierOrderId = posted.has("supplier_order_id") ? posted.get("supplier_order_id").getAsString() : "";
        if (!researches.containsKey(researchId) || supplierOrderId.isEmpty()) {
            return ok(status(new JsonObject(), 1, "订单参数错误"));
        }
        sales(currentUser()).add(researchId, posted);
        return ok(status(new JsonObject(), 0, "success"));
    }

    // E5: the user's cloud-play token for a package, the same one on every call.
    private static Reply xToken(Map<String, String> q) {
        String packageName = q.get("package_name");
        if (packageName == null || packageName.isEmpty()) {
            return message(400, "缺少 package_name");
        }
        JsonObject user = currentUser();
        if (!user.has("x_tokens")) {
            user.add("x_tokens", new JsonObject());
        }
        JsonObject tokens = user.getAsJsonObject("x_tokens");
        if (!tokens.has(packageName)) {
            tokens.addProperty(packageName, "xt_" + user.get("user_id").getAsLong() + "_" + Long.toHexString(random.nextLong()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        reply.add("x_token", tokens.get(packageName));
        return ok(reply);
    }

    // E6: gender, birth year and genres of the user whose phone md5 is sec_phone.
    private static Reply interest(Map<String, String> q) {
        JsonObject user = currentUser();
        String secPhone = q.get("sec_phone");
        if (secPhone != null) {
            for (JsonObject u : users.values()) {
                if (secPhone.equalsIgnoreCase(md5(u.get("mobile").getAsString()))) {
                    user = u;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("game_genres", user.get("game_genres"));
        data.add("all_game_genres", seed.get("game_genres"));
        data.add("gender", user.get("gender"));
        data.add("birth_year", user.get("birth_year"));
        data.add("is_in_smartisan2000", user.get("is_in_smartisan2000"));
        data.add("cube_id", user.get("cube_id"));
        return ok(status(data(data), 0, "success"));
    }

    // E7: stores the fields sent with a value (-1, null and 0 mean "not sent").
    private static Reply postInterest(String body) {
        JsonObject posted = JsonParser.parseString(body).getAsJsonObject();
        JsonObject user = currentUser();
        if (posted.has("gender") && posted.get("gender").getAsInt() > 0) {
            user.add("gender", posted.get("gender"));
        }
        if (posted.has("birth_year") && posted.get("birth_year").getAsInt() > 0) {
            user.add("birth_year", posted.get("birth_year"));
        }
        if (posted.has("game_genres") && posted.get("game_genres").isJsonArray()) {
            user.add("game_genres", posted.get("game_genres"));
        }
        if (posted.has("cube_id") && posted.get("cube_id").getAsLong() != 0) {
            user.add("cube_id", posted.get("cube_id"));
        }
        return ok(status(new JsonObject(), 0, "success"));
    }

    // E8: play time and the count of the user's tests per status.
    private static Reply summary() {
        JsonObject user = currentUser();
        JsonObject records = user.getAsJsonObject("records");
        JsonArray statuses = new JsonArray();
        for (int status = 2; status <= 6; status++) {
            int count = 0;
            for (String id : records.keySet()) {
                if (records.get(id).getAsInt() == status) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("user_research_status", status);
            item.addProperty("count", count);
            item.addProperty("show_red_point", count > 0);
            statuses.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("research_duration", user.get("research_duration"));
        data.add("research_record", statuses);
        return ok(data(data));
    }

    // E10: the user's tests with one status (0 = all), a page at a time.
    private static Reply records(Map<String, String> q) {
        int wanted = intParam(q, "user_research_status", 0);
        JsonObject records = currentUser().getAsJsonObject("records");
        JsonArray list = new JsonArray();
        for (String id : records.keySet()) {
            int status = records.get(id).getAsInt();
            JsonObject research = researches.get(id);
            if (research == null || (wanted != 0 && wanted != status)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("research_id", id);
            item.add("unified_game_id", research.get("unified_game_id"));
            item.add("icon", research.get("icon"));
            item.add("name", research.get("name"));
            item.add("cloud_game_id", research.get("cloud_game_id"));
            item.add("cloud_game_name", research.get("cloud_game_name"));
            item.addProperty("user_research_status", status);
            item.add("research_begin_time", research.get("begin_time"));
            item.add("research_end_time", research.get("end_time"));
            item.add("research_play_status", research.get("research_play_status"));
            item.add("tag_info", research.get("tag_info"));
            list.add(item);
        }
        return ok(data(page(list, q, "records", 8)));
    }

    // E30: the remote settings.
    private static Reply settings() {
        JsonObject data = new JsonObject();
        data.add("settings", seed.get("settings"));
        data.add("vid_info", seed.get("vid_info"));
        data.add("ctx_infos", seed.get("ctx_infos"));
        JsonObject reply = data(data);
        reply.addProperty("message", "success");
        return ok(reply);
    }

    // Account: sends (keeps) a 4-digit code for a mobile.
    private static Reply sendCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ok(accountError(1001, "手机号格式错误"));
        }
        // The code is not delivered by SMS in this stub. It is kept in smsCodes for sentCode and
        // for the sign-in check, and printed to standard output. A new send for the same mobile
        // replaces the earlier code.
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        captchaAsked.remove(mobile);
        System.out.println("stub server: SMS code for " + mobile + " is " + code);
        JsonObject data = new JsonObject();
        data.addProperty("retry_time", 60);
        JsonObject reply = data(data);
        reply.addProperty("message", "success");
        return ok(reply);
    }

    // Account: signs in with the code sent; an unknown mobile becomes a new user. A user marked
    // "captcha" in seed.json is asked for a captcha on the first sign-in with each code sent.
    private static Reply smsLogin(Map<String, String> form) {
        String mobile = form.get("mobile");
        String code = form.get("code");
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return ok(accountError(1202, "验证码错误"));
        }
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (mobile.equals(u.get("mobile").getAsString())) {
                user = u;
            }
        }
        if (user != null && user.has("captcha") && user.get("captcha").getAsBoolean() && captchaAsked.add(mobile)) {
            return ok(accountError(1105, "请先完成安全验证"));
        }
        smsCodes.remove(mobile);
        boolean newUser = user == null;
        if (newUser) {
            long id = 10001;
            for (long existing : users.keySet()) {
                id = Math.max(id, existing + 1);
            }
            user = new JsonObject();
            user.addProperty("user_id", id);
            user.addProperty("sec_user_id", "sec_" + id);
            user.addProperty("mobile", mobile);
            user.addProperty("name", "玩家" + mobile.substring(mobile.length() - 4));
            user.addProperty("screen_name", "玩家" + mobile.substring(mobile.length() - 4));
            user.addProperty("gender", 0);
            user.addProperty("birth_year", 0);
            user.addProperty("avatar_url", "https://p3.image-cdn.example/img/avatar_default.png");
            user.add("game_genres", new JsonArray());
            user.addProperty("cube_id", 0);
            user.addProperty("is_in_smartisan2000", false);
            user.addProperty("research_duration", "0小时");
            user.add("records", new JsonObject());
            user.add("rewards", new JsonArray());
            users.put(id, user);
        }
        currentUserId = user.get("user_id").getAsLong();
        sessionToken = "st_" + currentUserId + "_" + Long.toHexString(random.nextLong());
        return ok(data(account(user, newUser)));
    }

    private static JsonObject account(JsonObject user, Boolean newUser) {
        JsonObject data = new JsonObject();
        for (String name : new String[]{"user_id", "sec_user_id", "name", "screen_name", "gender", "mobile", "avatar_url"}) {
            data.add(name, user.get(name));
        }
        if (newUser != null) {
            data.addProperty("new_user", newUser ? 1 : 0);
        }
        if (sessionToken != null) {
            data.addProperty("session_key", sessionToken);
        }
        return data;
    }

    private static JsonObject accountError(int code, String description) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("description", description);
        JsonObject reply = data(data);
        reply.addProperty("message", "error");
        return reply;
    }

    private static JsonObject currentUser() {
        return users.get(currentUserId);
    }

    private static JsonObject sales(JsonObject user) {
        if (!user.has("sales")) {
            user.add("sales", new JsonObject());
        }
        return user.getAsJsonObject("sales");
    }

    /** The research as the app sees it, without the seed's own bookkeeping. */
    private static JsonObject publicResearch(JsonObject research) {
        JsonObject shown = research.deepCopy();
        shown.remove("order");
        shown.remove("default_user_status");
        return shown;
    }

    /** limit/offset paging; the next offset is -1 when there is no more. */
    private static JsonObject page(JsonArray all, Map<String, String> q, String name, int defaultLimit) {
        int limit = Math.max(1, intParam(q, "limit", defaultLimit));
        int offset = Math.max(0, intParam(q, "offset", 0));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("offset", offset + limit < all.size() ? offset + limit : -1);
        page.addProperty("extra", "");
        page.add(name, items);
        return page;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    /** Adds the base_resp block the app's Response2/BaseResponse replies carry. */
    private static JsonObject status(JsonObject reply, int code, String text) {
        JsonObject baseResp = new JsonObject();
        baseResp.addProperty("StatusCode", code);
        baseResp.addProperty("StatusMessage", text);
        reply.add("base_resp", baseResp);
        if (!reply.has("message")) {
            reply.addProperty("message", code == 0 ? "success" : text);
        }
        return reply;
    }

    private static Reply ok(JsonObject reply) {
        return new Reply(200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply message(int status, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return new Reply(status, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Paths are matched without a trailing slash. */
    private static String key(String path) {
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, String> form(String body) {
        return params(body);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
