// Stand-in for an outside SDK's (obfuscated) logger: b(tag, msg) writes a debug line.
package f.d.g.c;

import android.util.Log;

public class a_2 {
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
