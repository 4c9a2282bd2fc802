package app.push.log;

import android.content.Context;

import app.lib.message.host.init.PushInitializer;

public class PushLogInitializer {
    public static void initIfEnabled(Context context) {
        if (com.ss.android.message.a.a_2.e(context)) {
            PushInitializer.init(context);
        }
    }
}
