// Stand-in for CubeJoy's PC-cloud account and order service (cloudapi.cubejoy.com, E14-E17),
// answered by StubServer. Sign-in by phone gives a Cube id and a token, handed back to the app's
// redirect URL (E18) by the login page; the token can be renewed by Cube id; goods come from
// "cube" in seed.json; an order is created unpaid and can be delivered only once paid. Nothing
// here pays: an order is paid only when a test calls markPaid. Requests must carry a sign; it is
// not checked, as the stand-in holds no merchant key.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CubeRoutes {
    private static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private static JsonObject seed;
    /** Cube accounts by phone: cubeid, token, exptime (epoch milliseconds). */
    private static final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Orders by merchant order id: orderid, goodsid, mchorderid, cubeid, saleprice, paid, delivered. */
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static long nextCubeId = 880001;
    private static long nextOrderId = 1;

    private CubeRoutes() {
    }

    /** Marks the order with this merchant order id paid, as a payment would; tests only. */
    public static synchronized void markPaid(String mchOrderId) {
        JsonObject order = orders.get(mchOrderId);
        if (order == null) {
            throw new IllegalArgumentException("no Cube order " + mchOrderId);
        }
        order.addProperty("paid", true);
    }

    /** The order with this merchant order id as the service keeps it, or null. */
    public static synchronized JsonObject order(String mchOrderId) {
        JsonObject order = orders.get(mchOrderId);
        return order == null ? null : order.deepCopy();
    }

    /**
     * E14 sign-in page: the Cube account of userphone (made on first sign-in) gets a new token, and
     * the page sends the browser on to redirecturl with cubeid, token and expiretime.
     */
    static synchronized String loginPage(Map<String, String> q) {
        String phone = q.get("userphone");
        String redirect = q.get("redirecturl");
        if (phone == null || phone.isEmpty() || redirect == null || redirect.isEmpty() || !signed(q)) {
            return "<html><body>登录参数错误</body></html>";
        }
        JsonObject account = accounts.get(phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("cubeid", nextCubeId++);
            accounts.put(phone, account);
        }
        renew(account);
        String target = redirect + (redirect.contains("?") ? "&" : "?")
                + "cubeid=" + account.get("cubeid").getAsLong()
                + "&token=" + URLEncoder.encode(account.get("token").getAsString(), StandardCharsets.UTF_8)
                + "&expiretime=" + account.get("exptime").getAsLong();
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                + "<body><a href=\"" + target + "\">登录成功</a></body></html>";
    }

    /** E14 token check: a new token for a known Cube id. */
    static synchronized JsonObject tokenCheck(Map<String, String> q) {
        if (!signed(q)) {
            return error(2, "签名错误");
        }
        JsonObject account = accountOf(q.get("cubeid"));
        if (account == null) {
            return error(3, "用户不存在");
        }
        renew(account);
        JsonObject data = new JsonObject();
        data.add("token", account.get("token"));
        data.add("exptime", account.get("exptime"));
        return success(data);
    }

    /** E15: the goods with goodsid. */
    static synchronized JsonObject goods(Map<String, String> q) {
        if (!signed(q)) {
            return error(2, "签名错误");
        }
        JsonObject goods = goodsOf(q.get("goodsid"));
        return goods == null ? error(4, "商品不存在") : success(goods.deepCopy());
    }

    /** E16: creates the unpaid order for mchorderid, or answers the one already made for it. */
    static synchronized JsonObject createOrder(Map<String, String> q) {
        if (!signed(q)) {
            return error(2, "签名错误");
        }
        if (!tokenValid(q)) {
            return error(5, "token无效");
        }
        JsonObject goods = goodsOf(q.get("goodsid"));
        String mchOrderId = q.get("mchorderid");
        if (goods == null || mchOrderId == null || mchOrderId.isEmpty()) {
            return error(4, "订单参数错误");
        }
        JsonObject order = orders.get(mchOrderId);
        if (order == null) {
            order = new JsonObject();
            order.addProperty("orderid", "CJ" + String.format("%08d", nextOrderId++));
            order.addProperty("goodsid", Long.parseLong(goods.get("goodsid").getAsString()));
            order.addProperty("mchorderid", mchOrderId);
            order.addProperty("cubeid", Long.parseLong(q.get("cubeid")));
            order.addProperty("saleprice", q.get("saleprice"));
            order.addProperty("paid", false);
            order.addProperty("delivered", false);
            orders.put(mchOrderId, order);
        }
        JsonObject data = new JsonObject();
        data.add("orderid", order.get("orderid"));
        data.add("goodsid", order.get("goodsid"));
        data.add("mchorderid", order.get("mchorderid"));
        return success(data);
    }

    /** E17: delivers a paid order; an unpaid one is refused. */
    static synchronized JsonObject deliverOrder(Map<String, String> q) {
        if (!signed(q)) {
            return error(2, "签名错误");
        }
        if (!tokenValid(q)) {
            return error(5, "token无效");
        }
        JsonObject order = orders.get(q.get("mchorderid"));
        if (order == null || !order.get("orderid").getAsString().equals(q.get("orderid"))) {
            return error(6, "订单不存在");
        }
        if (!order.get("paid").getAsBoolean()) {
            return error(7, "订单未支付");
        }
        order.addProperty("delivered", true);
        JsonObject data = new JsonObject();
        data.add("orderid", order.get("orderid"));
        return success(data);
    }

    /** Drops every account and order. */
    static synchronized void reset() {
        accounts.clear();
        orders.clear();
    }

    private static void renew(JsonObject account) {
        account.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("exptime", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
    }

    private static JsonObject accountOf(String cubeId) {
        for (JsonObject account : accounts.values()) {
            if (account.get("cubeid").getAsString().equals(cubeId)) {
                return account;
            }
        }
        return null;
    }

    private static boolean tokenValid(Map<String, String> q) {
        JsonObject account = accountOf(q.get("cubeid"));
        return account != null && account.get("token").getAsString().equals(q.get("token"))
                && account.get("exptime").getAsLong() > System.currentTimeMillis();
    }

    private static boolean signed(Map<String, String> q) {
        String sign = q.get("sign");
        return sign != null && !sign.isEmpty() && q.get("mchid") != null;
    }

    private static JsonObject goodsOf(String goodsId) {
        for (JsonElement e : seed().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsid").getAsString().equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject success(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject seed() {
        if (seed == null) {
            try (InputStream in = CubeRoutes.class.getResourceAsStream("seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json is not on the class path");
                }
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("cube");
            } catch (IOException e) {
                throw new IllegalStateException("seed.json unreadable", e);
            }
        }
        return seed;
    }
}
