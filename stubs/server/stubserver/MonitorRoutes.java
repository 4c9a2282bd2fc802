// Stand-in for the performance monitor (APM) and crash servers, answered by StubServer: the monitor
// settings of an app (POST /monitor/appmonitor/v2/settings, from "analytics.monitor_settings" in
// seed.json), the monitor's reports (POST /monitor/collect, each a list of events under "data" or,
// from the SDK monitor client of the xplay and WebView SDKs, one event with its header) and the
// crash reports (POST /monitor/collect/c/crash) and manual error reports
// (POST /monitor/collect/c/exception). Everything posted is kept in order for inspection.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class MonitorRoutes {
    private static final List<JsonObject> monitorEvents = new ArrayList<>();
    private static final List<JsonObject> crashes = new ArrayList<>();

    private MonitorRoutes() {
    }

    static synchronized JsonObject settings(JsonObject seed) {
        JsonObject reply = AnalyticsRoutes.success();
        reply.add("data", seed.getAsJsonObject("analytics").getAsJsonObject("monitor_settings").deepCopy());
        return reply;
    }

    static synchronized JsonObject collect(String body) {
        JsonObject report = JsonParser.parseString(body).getAsJsonObject();
        if (report.get("data") == null || !report.get("data").isJsonArray()) {
            monitorEvents.add(report);
            return AnalyticsRoutes.success();
        }
        JsonArray list = report.getAsJsonArray("data");
        for (int i = 0; list != null && i < list.size(); i++) {
            JsonObject event = list.get(i).getAsJsonObject().deepCopy();
            event.add("header", report.get("header"));
            monitorEvents.add(event);
        }
        return AnalyticsRoutes.success();
    }

    static synchronized JsonObject crash(String body) {
        crashes.add(JsonParser.parseString(body).getAsJsonObject());
        return AnalyticsRoutes.success();
    }

    /** The monitor's events received, in order. */
    public static synchronized List<JsonObject> monitorEvents() {
        return new ArrayList<>(monitorEvents);
    }

    /** The crash and manual error reports received, in order. */
    public static synchronized List<JsonObject> crashes() {
        return new ArrayList<>(crashes);
    }
}
