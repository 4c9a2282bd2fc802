// Stand-in for the push SDK's keep-alive module (the name the app's code uses): tells whether the
// keep-alive service has been started. This build starts none.
package com.bytedance.push.alive;

import android.content.Context;

public final class d_2 {
    private static volatile d_2 instance;

    private d_2() {
    }

    public static d_2 a(Context context) {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) {
                    instance = new d_2();
                }
            }
        }
        return instance;
    }

    /** Whether the keep-alive service runs: never, as this build has none. */
    public boolean c() {
        return false;
    }
}
