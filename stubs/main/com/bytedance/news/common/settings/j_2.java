// Stand-in for the Settings SDK: obtains settings implementations and fetches the settings.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.a.d_2;
import com.bytedance.news.common.settings.a.e_2;
import com.bytedance.news.common.settings.a.g_2;
import com.bytedance.news.common.settings.api.AbVersionService;
import com.bytedance.news.common.settings.api.SettingsResponse;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.c_2;
import com.bytedance.news.common.settings.api.local.CtxInfoManager;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * a(type) gives the one implementation of a settings interface: its {@code <Interface>$$Impl},
 * made by reflection over the SharedPreferences named by the interface's storageKey and brought up
 * to the settings saved locally. fetch() asks the app's RequestService for the latest settings on
 * a background thread, saves them locally, keeps the ctx_infos, reports the A/B version and hands
 * the settings to every implementation made so far.
 */
public final class j_2 {
    private static final Map<Class<?>, ISettings> obtained = new ConcurrentHashMap<>();
    private static final ExecutorService fetcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "settings-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private j_2() {
    }

    public static <T extends ISettings> T a(Class<T> type) {
        ISettings settings = obtained.get(type);
        if (settings == null) {
            synchronized (obtained) {
                settings = obtained.get(type);
                if (settings == null) {
                    settings = create(type);
                    settings.updateSettings(null);
                    obtained.put(type, settings);
                }
            }
        }
        return type.cast(settings);
    }

    private static ISettings create(Class<?> type) {
        c_2 storage = type.getAnnotation(c_2.class);
        if (storage == null) {
            throw new IllegalArgumentException(type.getName() + " has no storageKey");
        }
        Context context = com.bytedance.news.common.settings.b.a_2.b();
        g_2 store = new g_2(context.getSharedPreferences(storage.storageKey(), Context.MODE_PRIVATE));
        try {
            Class<?> impl = Class.forName(type.getName() + "$$Impl", true, type.getClassLoader());
            return (ISettings) impl.getConstructor(g_2.class).newInstance(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no implementation of " + type.getName(), e);
        }
    }

    /** Fetches the latest settings on a background thread and applies them. */
    public static void fetch() {
        fetcher.execute(j_2::update);
    }

    private static void update() {
        SettingsConfig config = com.bytedance.news.common.settings.b.a_2.getConfig();
        SettingsResponse response = config.getRequestService().request();
        if (response == null || !response.success || response.settingsData == null) {
            log(config, "settings request failed");
            return;
        }
        Context context = config.getContext();
        CtxInfoManager.getInstance(context).setCtxInfos(response.ctxInfos);
        JSONObject appSettings = response.settingsData.getAppSettings();
        if (appSettings == null) {
            appSettings = new JSONObject();
        }
        synchronized (obtained) {
            String token = com.bytedance.news.common.settings.b.e_2.a(context).save("", appSettings);
            d_2 data = new d_2(appSettings, token);
            for (ISettings settings : obtained.values()) {
                settings.updateSettings(data);
            }
        }
        AbVersionService abVersionService = config.getAbVersionService();
        if (abVersionService != null && response.vidInfo != null) {
            abVersionService.reportAbVersion(response.vidInfo.optString("vid"));
        }
        log(config, "settings updated: " + appSettings);
    }

    private static void log(SettingsConfig config, String message) {
        e_2 logger = config.getSettingsLogger();
        if (logger != null && logger.c()) {
            logger.e("fetch", message);
        }
    }
}
