// Stand-in for the push SDK's online settings (the switches the push server hands out), kept in the
// multi-process push store.
package com.bytedance.push.settings;

import com.bytedance.push.settings.annotation.Settings;

@Settings(storageKey = "push_multi_process_config", supportMultiProcess = true)
public interface PushOnlineSettings extends ILocalSettings {
    /** Whether the app may not be started by the system at boot. */
    boolean isRemoveAutoBoot();

    /** Whether the MIUI-only start-up control applies. */
    boolean isNeedControlMiuiFlares();
}
