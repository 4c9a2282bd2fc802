/*
 * Collects the SDK's startup values into one object through a builder. Callers fill a Builder, and
 * build copies its fields into an InitConfig whose fields stay public and can be changed
 * afterward. The app info is the one required value; the monitor config, settings, level and
 * supplier are passed through as given.
 */
package com.bytedance.bytewebview.config;

import android.content.Context;

import com.bytedance.bytewebview.common.SdkSettings;
import com.bytedance.bytewebview.util.Preconditions;
import com.bytedance.bytewebview.pool.WebViewSupplier;

public class InitConfig {

    public SdkConfig appInfo;
    public SdkSettings settings;
    public com.bytedance.android.monitor.webview.b_2.a_2 monitorConfig;
    public int level = 0;
    public WebViewSupplier serviceRegistry;

    private InitConfig(SdkConfig appInfo, SdkSettings settings, int level,
                       com.bytedance.android.monitor.webview.b_2.a_2 monitorConfig,
                       WebViewSupplier serviceRegistry) {
        this.appInfo = appInfo;
        this.settings = settings;
        this.level = level;
        this.serviceRegistry = serviceRegistry;
        this.monitorConfig = monitorConfig;
    }


    /**
     * settings and level are public fields with no setters, so callers assign them directly;
     * serviceRegistry has no setter in this class.
     */
    public static class Builder
    {
        private SdkConfig appInfo;
        public SdkSettings settings;
        public int level = 0;
        private WebViewSupplier serviceRegistry;
        private com.bytedance.android.monitor.webview.b_2.a_2 monitorConfig;

        public Builder()
        {

        }

        public Builder setAppInfo(SdkConfig appInfo)
        {
            this.appInfo = appInfo;
            return this;
        }



        public Builder setMonitorConfig(com.bytedance.android.monitor.webview.b_2.a_2 monitorConfig)
        {
            this.monitorConfig = monitorConfig;
            return this;
        }


        /**
         * Both checks run before construction. The context is checked here but is not otherwise
         * used or kept.
         */
        public InitConfig build(Context context)
        {
            Preconditions.checkNotNull(context, "context");
            Preconditions.checkNotNull(appInfo, "appInfo");

            return new InitConfig(appInfo, settings, level, monitorConfig, serviceRegistry);
        }
    }


}
