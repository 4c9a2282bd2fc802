// Stand-in for the push SDK's configuration, which the host app builds at start (the one
// configuration the app's code names under app.sdk.push and sdk.core.push). Push monitor events go
// on to the app's monitor service as custom events.
package app.sdk.push;

import android.app.Application;
import android.content.Context;

import com.bytedance.mpaas.monitor.IMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.newmedia.redbadge.RedBadgeHandler;

import app.push.monitor.MonitorSink;
import app.sdk.push.callback.PushEventListener;
import sdk.core.push.PushAppInfo;
import sdk.core.push.callback.PushConfigListener;

public final class PushConfig {
    public final Context context;
    public final PushAppInfo appInfo;
    public final int aid;
    public final int versionCode;
    public final boolean debug;
    public final PushConfigListener configListener;
    public final PushEventListener eventListener;
    public final RedBadgeHandler badgeHandler;
    public final boolean autoRegister;
    public final String hostOverride;
    /** Where the push monitor's events go: the app's monitor service, as custom events. */
    public MonitorSink monitor = (serviceName, category, metric, extra) ->
            ServiceManager.getService(IMonitorService.class).onEvent(serviceName, metric, category, extra);

    private PushConfig(Builder builder) {
        this.context = builder.application;
        this.appInfo = builder.appInfo;
        this.aid = builder.appInfo.aid;
        this.versionCode = builder.appInfo.versionCode;
        this.debug = builder.debug;
        this.configListener = builder.configListener;
        this.eventListener = builder.eventListener;
        this.badgeHandler = builder.badgeHandler;
        this.autoRegister = builder.autoRegister;
        this.hostOverride = builder.hostOverride;
    }

    public static final class Builder {
        private final Application application;
        private final PushAppInfo appInfo;
        private boolean debug;
        private PushConfigListener configListener;
        private PushEventListener eventListener;
        private RedBadgeHandler badgeHandler;
        private boolean autoRegister = true;
        private String hostOverride = "";

        public Builder(Application application, PushAppInfo appInfo) {
            this.application = application;
            this.appInfo = appInfo;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setConfigListener(PushConfigListener listener) {
            this.configListener = listener;
            return this;
        }

        public Builder setEventListener(PushEventListener listener) {
            this.eventListener = listener;
            return this;
        }

        public Builder setBadgeHandler(RedBadgeHandler handler) {
            this.badgeHandler = handler;
            return this;
        }

        /** Whether push registers as soon as the configuration is registered, or waits for updateConfig. */
        public Builder setAutoRegister(boolean autoRegister) {
            this.autoRegister = autoRegister;
            return this;
        }

        /** Extra host settings as a JSON string; "" for none. */
        public Builder setHostOverride(String hostOverride) {
            this.hostOverride = hostOverride;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
