// Stand-in for the Slardar SDK monitor registry (APM): settings and collect URLs and one client
// per monitor app id; an app id given no collect URLs posts to the monitor's collect address.
package f.d.e.a.d;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class w {
    private static final Map<String, List<String>> SETTINGS_URLS = new HashMap<>();
    private static final Map<String, List<String>> COLLECT_URLS = new HashMap<>();
    private static final Map<String, v> CLIENTS = new HashMap<>();
    private static final List<String> DEFAULT_COLLECT_URLS =
            Collections.singletonList("https://monitor.example/monitor/collect/");

    private w() {
    }

    /** Sets the settings URLs of an app id. */
    public static synchronized void a(String aid, List<String> settingsUrls) {
        SETTINGS_URLS.put(aid, settingsUrls);
    }

    /** Sets the collect URLs of an app id; events are posted to the first. */
    public static synchronized void b(String aid, List<String> collectUrls) {
        COLLECT_URLS.put(aid, collectUrls);
    }

    /** Registers the client of an app id; a second call replaces it. */
    public static synchronized void a(Context context, String aid, JSONObject header, v.a_2 paramsProvider) {
        CLIENTS.put(aid, new v(aid, header, paramsProvider));
    }

    /** The client registered for an app id, or null. */
    public static synchronized v a(String aid) {
        return CLIENTS.get(aid);
    }

    static synchronized List<String> collectUrls(String aid) {
        return COLLECT_URLS.getOrDefault(aid, DEFAULT_COLLECT_URLS);
    }
}
