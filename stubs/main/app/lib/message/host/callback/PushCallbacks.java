// Stand-in for the push message library's callbacks into the host app, registered on UgBus.
package app.lib.message.host.callback;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

import app.lib.message.host.HostAppInfo;

public final class PushCallbacks {
    private PushCallbacks() {
    }

    /** Told the context once push has one. */
    public interface ContextListener {
        void onContextAvailable(Context context);
    }

    /** The host app's answers and event hand-off for the push library. */
    public interface EventCallback {
        boolean isAutoBootEnabled();

        boolean isAliveRunning();

        Map<String, String> getSettingsMap();

        HostAppInfo getAppInfo();

        String getAppChannel();

        void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                     JSONObject extJson);

        void onEventBundle(String event, Bundle bundle);

        String getHostPackage();

        /** The intent extra a pushed message travels under. */
        String getDataTag();
    }
}
