// Stand-in for the push settings SDK's settings manager: obtain gives the generated
// "<interface>$$SettingImpl" of a settings interface over the store its @Settings names, one
// instance per interface.
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.annotation.Settings;
import com.bytedance.push.settings.storage.Storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsManager {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ILocalSettings> T obtain(Context context, Class<T> settingsClass) {
        Object settings = instances.get(settingsClass);
        if (settings == null) {
            synchronized (instances) {
                settings = instances.get(settingsClass);
                if (settings == null) {
                    settings = create(context.getApplicationContext(), settingsClass);
                    instances.put(settingsClass, settings);
                }
            }
        }
        return (T) settings;
    }

    private static Object create(Context context, Class<?> settingsClass) {
        Settings annotation = settingsClass.getAnnotation(Settings.class);
        if (annotation == null) {
            throw new IllegalArgumentException(settingsClass.getName() + " has no @Settings");
        }
        try {
            Class<?> impl = Class.forName(settingsClass.getName() + "$$SettingImpl", true, settingsClass.getClassLoader());
            return impl.getConstructor(Context.class, Storage.class)
                    .newInstance(context, new Storage(context, annotation.storageKey()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the settings of " + settingsClass.getName(), e);
        }
    }
}
