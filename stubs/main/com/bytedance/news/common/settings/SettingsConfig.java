// Stand-in for the Settings SDK: the config the app supplies.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.a.e_2;
import com.bytedance.news.common.settings.api.AbVersionService;
import com.bytedance.news.common.settings.api.RequestService;

/**
 * The context, the request that fetches settings, where the A/B version goes and the log sink.
 * The two flags are kept as the app gives them; nothing in this stand-in depends on them.
 */
public class SettingsConfig {
    private final Context context;
    private final RequestService requestService;
    private final AbVersionService abVersionService;
    private final e_2 settingsLogger;
    private final boolean primaryFlag;
    private final boolean secondaryFlag;

    private SettingsConfig(Builder builder) {
        this.context = builder.context;
        this.requestService = builder.requestService;
        this.abVersionService = builder.abVersionService;
        this.settingsLogger = builder.settingsLogger;
        this.primaryFlag = builder.primaryFlag;
        this.secondaryFlag = builder.secondaryFlag;
    }

    public Context getContext() {
        return context;
    }

    public RequestService getRequestService() {
        return requestService;
    }

    public AbVersionService getAbVersionService() {
        return abVersionService;
    }

    public e_2 getSettingsLogger() {
        return settingsLogger;
    }

    public static class Builder {
        private Context context;
        private RequestService requestService;
        private AbVersionService abVersionService;
        private e_2 settingsLogger;
        private boolean primaryFlag;
        private boolean secondaryFlag;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder requestService(RequestService requestService) {
            this.requestService = requestService;
            return this;
        }

        public Builder abVersionService(AbVersionService abVersionService) {
            this.abVersionService = abVersionService;
            return this;
        }

        public Builder settingsLogger(e_2 settingsLogger) {
            this.settingsLogger = settingsLogger;
            return this;
        }

        public Builder primaryFlag(boolean primaryFlag) {
            this.primaryFlag = primaryFlag;
            return this;
        }

        public Builder secondaryFlag(boolean secondaryFlag) {
            this.secondaryFlag = secondaryFlag;
            return this;
        }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
