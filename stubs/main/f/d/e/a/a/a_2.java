// Stand-in for the Slardar SDK's network monitor (the name the app's code uses): a is a failed API
// call, b any API call for the success rate (SLA); both go to the monitor (AppMonitor).
package f.d.e.a.a;

import com.bytedance.apm.monitor.AppMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    public static void a(long startTime, long endTime, String url, String params, String errCode, int errType,
            JSONObject extra) {
        report("api_error", startTime, endTime, url, params, errCode, errType, extra);
    }

    public static void b(long startTime, long endTime, String url, String params, String errCode, int errType,
            JSONObject extra) {
        report("api_all", startTime, endTime, url, params, errCode, errType, extra);
    }

    private static void report(String service, long startTime, long endTime, String url, String params,
            String errCode, int errType, JSONObject extra) {
        try {
            JSONObject event = new JSONObject();
            event.put("service", service);
            event.put("timestamp", startTime);
            event.put("duration", endTime - startTime);
            event.put("uri", url);
            event.putOpt("params", params);
            event.putOpt("err_code", errCode);
            event.put("err_type", errType);
            event.putOpt("extra", extra);
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
    }
}
