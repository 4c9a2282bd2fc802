/*
 * Starts the mPaaS push initializer only when a_2.e returns true for the given context.
 */
package app.push.log;

import android.app.Application;
import android.content.Context;

import com.bytedance.mpaas.push.PushInitializer;

public class PushLogInitializer {
    public static void initIfEnabled(Context context) {
        if (com.ss.android.message.a.a_2.e(context)) {
            // The cast needs the application context to be an Application.
            PushInitializer.INSTANCE.init((Application) context.getApplicationContext());
        }
    }
}
