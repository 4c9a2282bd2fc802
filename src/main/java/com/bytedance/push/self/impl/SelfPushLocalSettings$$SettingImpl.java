/*
 * Storage-backed implementation of SelfPushLocalSettings that holds two strings,
 * self_push_message_ids and push_apps. Getters return an empty string when storage is null or the
 * key is absent, and setters do nothing without storage.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.push.settings.InstanceCreator;
import com.bytedance.push.settings.ValChangedListener;
import com.bytedance.push.settings.storage.Storage;

public class SelfPushLocalSettings$$SettingImpl implements SelfPushLocalSettings {
    private Storage storage;

    private Context context;

    private final InstanceCreator instanceCreator = new SelfPushLocalSettingsCreator(this);

    public SelfPushLocalSettings$$SettingImpl(Context context, Storage storage) {
        this.context = context;
        this.storage = storage;
    }

    @Override
    public String getSelfPushMessageIds() {
        // The empty default means a value that was never saved reads the same as an empty one.
        String selfPushMessageIds$val = "";
        if (storage != null && storage.contains("self_push_message_ids")) {
            selfPushMessageIds$val = storage.getString("self_push_message_ids");
        }
        return selfPushMessageIds$val;
    }

    @Override
    public String getPushApps() {
        // With the empty default, an app list that was never saved makes loadPushApps return
        // without changing the map.
        String pushApps$val = "";
        if (storage != null && storage.contains("push_apps")) {
            pushApps$val = storage.getString("push_apps");
        }
        return pushApps$val;
    }

    @Override
    public void setSelfPushMessageIds(String selfPushMessageIds$val) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            // Replaces the whole stored string; nothing is appended.
            editor.putString("self_push_message_ids", selfPushMessageIds$val);
            editor.apply();
        }
    }

    /**
     * Listener registration is passed to the storage unchanged.
     */
    @Override
    public void registerValChanged(Context context, String key, String type, ValChangedListener listener) {
        if (storage != null) {
            storage.registerValChanged(context, key, type, listener);
        }
    }

    @Override
    public void unregisterValChanged(ValChangedListener listener) {
        if (storage != null) {
            storage.unregisterValChanged(listener);
        }
    }

    @Override
    public void setPushApps(String pushApps$val) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            // Stores the @-joined list built by PushAppManager.savePushApps, replacing the
            // previous list in full.
            editor.putString("push_apps", pushApps$val);
            editor.apply();
        }
    }
}
