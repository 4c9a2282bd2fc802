package app.push.bridge;

import app.lib.message.host.HostAppInfo;
import app.lib.message.host.callback.PushCallbacks;
import app.sdk.push.PushConfig;
import app.sdk.push.settings.SettingsProvider;

public class BusRegistrar {
    public static void registerBuses(PushConfig pushConfig, SettingsProvider settingsProvider, HostAppInfo hostAppInfo) {
        com.ss.android.ug.bus.b_2.a(PushCallbacks.ContextListener.class, new ContextInitListener(pushConfig));
        com.ss.android.ug.bus.b_2.a(PushCallbacks.EventCallback.class, new PushEventCallback(hostAppInfo, pushConfig, settingsProvider));
    }
}
