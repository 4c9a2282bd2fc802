// Stand-in for the push SDK's generated PushOnlineSettings implementation over its store.
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.storage.Storage;

public class PushOnlineSettings$$SettingImpl implements PushOnlineSettings {
    private final Storage storage;

    public PushOnlineSettings$$SettingImpl(Context context, Storage storage) {
        this.storage = storage;
    }

    @Override
    public boolean isRemoveAutoBoot() {
        return storage.contains("remove_auto_boot_v2") && storage.getBoolean("remove_auto_boot_v2");
    }

    @Override
    public boolean isNeedControlMiuiFlares() {
        return storage.contains("need_control_miui_flares_v2") && storage.getBoolean("need_control_miui_flares_v2");
    }

    @Override
    public void registerValChanged(Context context, String key, String type, ValChangedListener listener) {
        storage.registerValChanged(context, key, type, listener);
    }

    @Override
    public void unregisterValChanged(ValChangedListener listener) {
        storage.unregisterValChanged(listener);
    }
}
