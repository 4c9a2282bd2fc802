// Stand-in for the APM log-collection plugin's source of log files (obfuscated name): the files of
// a time range, and how the last collection went.
package f.j.a.a;

import java.util.List;

import org.json.JSONObject;

public interface c_2 {
    List<String> a(long startTime, long endTime, JSONObject params);

    f.j.a.b.b_2 a();
}
