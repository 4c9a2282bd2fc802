/*
 * Declares the store for the saved message ids and for the @-joined push app list, which
 * PushAppManager reads at init and rewrites on registration and removal.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.Settings;

@Settings(storageKey = "ttpush_self_push_setting")
public interface SelfPushLocalSettings extends ILocalSettings {
    String getSelfPushMessageIds();

    void setSelfPushMessageIds(String selfPushMessageIds);

    void setPushApps(String pushApps);

    String getPushApps();
}
