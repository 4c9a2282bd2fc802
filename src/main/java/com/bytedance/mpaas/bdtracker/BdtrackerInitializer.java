/*
 * Initializes AppLog2 with the app id and channel read from AppInfoProvider, marks
 * ApplogServiceImpl as prepared and calls its handleCachedData, then registers the
 * IBdtrackerService factory with ServiceManager.
 */
package com.bytedance.mpaas.bdtracker;

import android.content.Context;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.InitConfig;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.applog.ApplogServiceImpl;

public class BdtrackerInitializer {
    public void init(Context context) {
        AppInfoProvider appInfo = ServiceManager.getService(AppInfoProvider.class);
        String aid = appInfo.getAid();
        String channel = appInfo.getChannel();
        InitConfig config = new InitConfig(aid, channel);
        config.setAutoStart(true);
        AppLog2.init(context, config);
        //初始化applogServer
        ApplogServiceImpl.isServicePrepared = true;
        ApplogServiceImpl.handleCachedData();
        // Registration comes last, so lookups such as AppLogEvents.sendEvent find no service until
        // AppLog2 has been initialized.
        ServiceManager.registerService(IBdtrackerService.class, new BdtrackerServiceFactory(this));
    }
}
