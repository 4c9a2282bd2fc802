/*
 * Publishes the push host callbacks on UgBus, each keyed by its callback interface, so code that
 * holds only that interface type can reach the config, settings and host info passed here.
 */
package app.push.bridge;

import com.ss.android.ug.bus.UgBus;

import app.lib.message.host.HostAppInfo;
import app.lib.message.host.callback.PushCallbacks;
import app.sdk.push.PushConfig;
import app.sdk.push.settings.SettingsProvider;

public class BusRegistrar {
    public static void registerBuses(PushConfig pushConfig, SettingsProvider settingsProvider, HostAppInfo hostAppInfo) {
        UgBus.registerService(PushCallbacks.ContextListener.class, new ContextInitListener(pushConfig));
        UgBus.registerService(PushCallbacks.EventCallback.class, new PushEventCallback(hostAppInfo, pushConfig, settingsProvider));
    }
}
