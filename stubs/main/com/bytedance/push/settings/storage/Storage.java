// Stand-in for the push settings SDK's storage: one store of key/value pairs over
// SharedPreferences, with listeners for changes of single keys. (A multi-process store is a plain
// store here: the app runs in one process.)
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.push.settings.ValChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Storage {
    private final SharedPreferences preferences;
    private final Map<ValChangedListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new ConcurrentHashMap<>();

    public Storage(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void registerValChanged(Context context, String key, String type, ValChangedListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener watcher = (prefs, changed) -> {
            if (key.equals(changed)) {
                listener.onValChanged();
            }
        };
        listeners.put(listener, watcher);
        preferences.registerOnSharedPreferenceChangeListener(watcher);
    }

    public void unregisterValChanged(ValChangedListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener watcher = listeners.remove(listener);
        if (watcher != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(watcher);
        }
    }
}
