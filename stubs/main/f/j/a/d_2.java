// Stand-in for the APM log-collection plugin as a monitor part (obfuscated name): collect(start,
// end) reports to the monitor the files that the app's log source has for that time range.
package f.j.a;

import android.content.Context;

import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.services.apm.api.ApmMonitor;
import com.bytedance.services.apm.api.StringListHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 implements ApmMonitor {
    private volatile StringListHolder config;

    @Override
    public void setConfig(StringListHolder holder) {
        config = holder;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void init(Context application) {
    }

    @Override
    public void start() {
    }

    /** Reports the log files of the range to the monitor. */
    public void collect(long startTime, long endTime) {
        try {
            JSONObject event = new JSONObject();
            event.put("service", "log_collect");
            event.put("files", new JSONArray(c_2.collect(startTime, endTime)));
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
    }
}
