// Stand-in for an outside SDK's (obfuscated) logger: b(tag, msg) and b(msg) write a debug line;
// a(tag, parts...) an info line and c(tag, parts...) a debug line of the parts joined.
package f.d.g.c;

import android.util.Log;

public class a_2 {
    public static void b(String msg) {
        Log.d("a_2", String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void a(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void c(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        return line.toString();
    }
}
