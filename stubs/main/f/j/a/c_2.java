// Stand-in for the APM log-collection plugin's registry (obfuscated name): the app's source of
// log files, asked when the monitor collects the logs of a time range.
package f.j.a;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class c_2 {
    private static volatile f.j.a.a.c_2 source;

    private c_2() {
    }

    public static void a(f.j.a.a.c_2 value) {
        source = value;
    }

    /** The log files of the range, or none when no source is registered. */
    public static List<String> collect(long startTime, long endTime) {
        f.j.a.a.c_2 s = source;
        List<String> files = s != null ? s.a(startTime, endTime, new JSONObject()) : null;
        return files != null ? files : Collections.emptyList();
    }
}
