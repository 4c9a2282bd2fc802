/*
 * Supplies the settings library with its configuration: the app context, a SettingsFetcher for
 * requests, an AbVersionSetter for AB versions and a logger, plus a lazy config that carries the
 * update version code. The fetcher and the AB setter are made once per provider, so every config
 * that getConfig builds shares them. A new logger is created on each call.
 */
package com.bytedance.bdoligame.impl;

import com.bytedance.bdoligame.settings.SettingsLogger;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.settings.LazyConfig;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {

    private SettingsFetcher settingsRequestService;
    private AbVersionSetter settingsAbVersionService;

    public SettingsConfigProviderImpl() {
        this.settingsRequestService = new SettingsFetcher();
        this.settingsAbVersionService = new AbVersionSetter();
    }

    @Override
    public SettingsConfig getConfig() {
        SettingsConfig.Builder builder = new SettingsConfig.Builder();
        builder.context(LaunchApplication.getApplication());
        builder.requestService(settingsRequestService);
        builder.primaryFlag(true);
        builder.abVersionService(settingsAbVersionService);
        builder.settingsLogger(new SettingsLogger());
        builder.secondaryFlag(false);
        return builder.build();
    }

    @Override
    public LazyConfig getLazyConfig() {
        LazyConfig.Builder builder = new LazyConfig.Builder();
        // The update version code is read from AppInfo on each call, not cached.
        builder.updateVersionCode(AppInfo.getInstatnce().getUpdateVersionCode());
        return builder.build();
    }
}
