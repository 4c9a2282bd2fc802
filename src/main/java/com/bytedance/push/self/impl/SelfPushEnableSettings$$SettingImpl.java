/*
 * Storage-backed implementation of SelfPushEnableSettings that keeps the flag under the key
 * allow_self_push_enable. A null storage makes the setter and the listener calls do nothing and
 * the getter return false.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.push.settings.InstanceCreator;
import com.bytedance.push.settings.ValChangedListener;
import com.bytedance.push.settings.storage.Storage;

public class SelfPushEnableSettings$$SettingImpl implements SelfPushEnableSettings {
    private Storage storage;

    private Context context;

    private final InstanceCreator instanceCreator = new SelfPushEnableSettingsCreator(this);

    public SelfPushEnableSettings$$SettingImpl(Context context, Storage storage) {
        this.context = context;
        this.storage = storage;
    }

    /**
     * apply is the non-blocking write of SharedPreferences.Editor, so the call can return before
     * the value reaches disk.
     */
    @Override
    public void setSelfPushEnable(boolean selfPushEnable$val) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putBoolean("allow_self_push_enable", selfPushEnable$val);
            editor.apply();
        }
    }

    /**
     * A missing key reads as false, so self-push is off until true has been stored.
     */
    @Override
    public boolean isSelfPushEnable() {
        boolean selfPushEnable$val = false;
        if (storage != null && storage.contains("allow_self_push_enable")) {
            selfPushEnable$val = storage.getBoolean("allow_self_push_enable");
        }
        return selfPushEnable$val;
    }

    /**
     * Listener calls are passed to the storage unchanged.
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
}
