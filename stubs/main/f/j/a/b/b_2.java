// Stand-in for the APM log-collection plugin's result of a collection (obfuscated name).
package f.j.a.b;

import org.json.JSONObject;

public final class b_2 {
    public final boolean success;
    public final String message;
    public final JSONObject data;

    private b_2(boolean success, String message, JSONObject data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static b_2 a(boolean success, String message, JSONObject data) {
        return new b_2(success, message, data);
    }
}
