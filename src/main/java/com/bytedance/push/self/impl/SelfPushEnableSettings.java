/*
 * Declares the self-push enable flag that gates intent handling, app registration and doPushStart.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.Settings;

/**
 * 使用跨进程的存储方式
 */
@Settings(storageKey = "push_multi_process_config", supportMultiProcess = true)
public interface SelfPushEnableSettings extends ILocalSettings {
    void setSelfPushEnable(boolean enable);

    boolean isSelfPushEnable();
}
