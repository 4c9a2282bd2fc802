// Stand-in for the Slardar SDK monitor client (APM event upload): one client per monitor app id.
// Each event goes out as one JSON POST to the app id's collect URLs (on the stand-in server when
// "stub.server" is set), off the caller's thread.
package f.d.e.a.d;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class v {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static OkHttpClient client;

    /** Supplies the session id of a client's events. */
    public interface a_2 {
        String getSessionId();
    }

    /** Supplies parameters added to every event of a client. */
    public interface b_2 extends a_2 {
        Map<String, String> a();

        String getSessionId();
    }

    private final String aid;
    final JSONObject header;
    final a_2 paramsProvider;

    v(String aid, JSONObject header, a_2 paramsProvider) {
        this.aid = aid;
        this.header = header;
        this.paramsProvider = paramsProvider;
    }

    /** An event with a single data object. */
    public void a(String serviceName, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(serviceName, event);
    }

    /** An event with its category, metric and extra parts. */
    public void a(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("metric", metric);
            event.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(serviceName, event);
    }

    /** An event with a status, its category and extra parts (status and duration). */
    public void a(String serviceName, int status, JSONObject category, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("status", status);
            event.put("category", category);
            event.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(serviceName, event);
    }

    /** An event with a status and extra part (status rate). */
    public void a(String serviceName, int status, JSONObject extra) {
        a(serviceName, status, null, extra);
    }

    /** Whether the service's events are collected: all are once the app id has collect URLs. */
    public boolean c(String serviceName) {
        List<String> urls = w.collectUrls(aid);
        return urls != null && !urls.isEmpty();
    }

    private void send(String serviceName, JSONObject event) {
        List<String> urls = w.collectUrls(aid);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        try {
            event.put("service", serviceName);
            event.put("aid", aid);
            event.put("header", header);
            if (paramsProvider != null) {
                Map<String, String> params = paramsProvider instanceof b_2 ? ((b_2) paramsProvider).a() : null;
                if (params != null) {
                    event.put("common_params", new JSONObject(params));
                }
                event.put("session_id", paramsProvider.getSessionId());
            }
            event.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String body = event.toString();
        final String url = toServer(urls.get(0));
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
                try (Response response = http().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        Log.w("SDKMonitor", "collect " + url + " answered " + response.code());
                    }
                } catch (Exception e) {
                    Log.w("SDKMonitor", "collect " + url + " failed: " + e);
                }
            }
        });
    }

    /** With the system property "stub.server" set, events go to that server, path unchanged. */
    private static String toServer(String url) {
        String server = System.getProperty("stub.server");
        HttpUrl target = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || target == null) {
            return url;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return target.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build().toString();
    }

    private static synchronized OkHttpClient http() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
