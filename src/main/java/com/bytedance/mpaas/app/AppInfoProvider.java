/*
 * Contract for app identity and build details: id, channel, name, commit, debug flag, versions,
 * patch and plugin data. It extends IService, and AppInfo implements it.
 */
package com.bytedance.mpaas.app;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;
import java.util.Map;

public interface AppInfoProvider extends IService {
    String getAid();

    String getChannel();

    String getAppName();

    String getCommitId();

    boolean isApkDebuggable();

    Map<String, Object> getNpthCommonParam();

    String getBuildVersion();

    String getVersionCode();

    String getVersionName();

    String getUpdateVersionCode();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();
}
