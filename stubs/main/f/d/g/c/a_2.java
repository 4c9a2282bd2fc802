// Stand-in for an outside SDK's (obfuscated) logger: b(tag, msg) and b(msg) write a debug line,
// c(tag, msg) an info line.
package f.d.g.c;

import android.util.Log;

public class a_2 {
    public static void b(String msg) {
        Log.d("a_2", String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
