/*
 * Sends push events through one cloud client shared by the whole process. The client is built
 * lazily on the first report, from the current app, the push log environment identifier and fixed
 * builder values, and is then reused.
 */
package app.push.monitor;

import com.bytedance.ug.cloud.n;
import com.bytedance.ug.cloud.s;
import com.bytedance.ug.cloud.u;

import sdk.common.push.PushLog;

import org.json.JSONObject;

class CloudReporter {
    private static volatile n client;

    /**
     * Double-checked locking: the volatile field lets other threads see the built client once
     * assigned, and the lock keeps it from being built twice.
     */
    private static n getClient() {
        if (client == null) {
            synchronized (CloudReporter.class) {
                if (client == null) {
                    s builder = com.bytedance.ug.cloud.g_2.a();
                    builder.a(com.ss.android.message.AppProvider.getApp());
                    builder.a(PushLog.getInstance().getEnvironment().getIdentifier());
                    builder.a("push");
                    builder.b("");
                    builder.a(1);
                    client = u.a(builder.a());
                }
            }
        }
        return client;
    }

    static void reportEvent(String str, int i, String str2, JSONObject jSONObject) {
        getClient().a(str, i, str2, jSONObject);
    }
}
