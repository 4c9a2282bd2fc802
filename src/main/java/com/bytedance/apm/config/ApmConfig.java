/*
 * Holds monitoring settings, built through the nested builder. A caller gets a builder from
 * createBuilder, writes identity values such as aid, channel and versions into one JSON parameters
 * object, sets flags and callbacks, then calls build, which checks the identity values and copies
 * the builder's fields into a new config. Launch, performance and debug mode flags are forced off
 * below Android 5.0. Fields are copied by reference, so a builder and each config it builds share
 * one parameters object, listener set and key lists; the three key lists can be swapped after
 * build through setters.
 */
package com.bytedance.apm.config;

import android.os.Build;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.callback.EventCallback;
import com.bytedance.apm.callback.NameCallback;
import com.bytedance.apm.callback.SessionListener;
import com.bytedance.apm.callback.TimingCallback;
import com.bytedance.apm.core.ApmCore;
import com.bytedance.apm.defaults.DefaultConfig;
import com.bytedance.apm.impl.DefaultTTNetImpl;
import com.bytedance.apm.util.ParamChecker;
import com.bytedance.services.apm.api.ApmMonitor;
import com.bytedance.services.apm.api.ByteTransformer;
import com.bytedance.services.apm.api.IHttpService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmConfig {
    /**
     * This is the same JSONObject the builder filled, so values put on the builder after build
     * still show up here.
     */
    private final JSONObject commonParams;
    private final boolean networkEnabled;
    private final boolean compressEnabled;
    private final ApmCore coreConfig;
    /**
     * Starts as the DefaultConfig list reference, shared by every config that never replaced it;
     * setSampleKeys swaps the reference rather than editing the list.
     */
    private List<String> sampleKeys;
    private final IHttpService httpService;
    private final boolean crashEnabled;
    private final boolean customEnabled;
    private final boolean performanceEnabled;
    private final boolean samplingEnabled;
    private final boolean launchEnabled;
    private final long timeoutMillis;
    private final boolean debugMode;
    /**
     * Holds the monitors that addListener accepted; being a HashSet, monitors that are equal by
     * equals are kept once.
     */
    private final Set<ApmMonitor> listeners;
    private List<String> reportKeys;
    private List<String> debugKeys;
    private final long cacheDuration;
    private final boolean autoStart;
    private final boolean backgroundEnabled;
    private final EventCallback monitorFilter;
    private final SessionListener monitorSampler;
    private final TimingCallback monitorConfig;
    private final ExecutorService executor;
    private NameCallback strategy;
    private final ByteTransformer eventCallback;
    private final boolean logEnabled;
    private final boolean defaultEnabled;

    /**
     * This is the only way to start a configuration from outside the package, since the builder's
     * constructor is package-private and this class's constructor is private.
     */
    public static ApmConfigBuilder createBuilder() {
        return new ApmConfigBuilder();
    }

    /**
     * Replaces the list reference after build with no copy or null check, so getDebugKeys returns
     * exactly what was passed, null included.
     */
    public void setDebugKeys(List<String> debugKeys) {
        this.debugKeys = debugKeys;
    }

    public void setSampleKeys(List<String> sampleKeys) {
        this.sampleKeys = sampleKeys;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public List<String> getReportKeys() {
        return reportKeys;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public ApmCore getCoreConfig() {
        return coreConfig;
    }

    public ByteTransformer getEventCallback() {
        return eventCallback;
    }

    public List<String> getDebugKeys() {
        return debugKeys;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public JSONObject getCommonParams() {
        return commonParams;
    }

    public IHttpService getHttpService() {
        return httpService;
    }

    public NameCallback getStrategy() {
        return strategy;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public List<String> getSampleKeys() {
        return sampleKeys;
    }

    public TimingCallback getMonitorConfig() {
        return monitorConfig;
    }

    /**
     * Returns the builder's own set rather than a copy, so changes made through it are seen by the
     * builder and by any other config built from the same builder.
     */
    public Set<ApmMonitor> getListeners() {
        return listeners;
    }

    public boolean isSamplingEnabled() {
        return samplingEnabled;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public boolean isCrashEnabled() {
        return crashEnabled;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isPerformanceEnabled() {
        return performanceEnabled;
    }

    public boolean isCustomEnabled() {
        return customEnabled;
    }

    public boolean isLaunchEnabled() {
        return launchEnabled;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    /**
     * Each field is taken by reference and nothing is validated here; the checks run in build
     * before this is called.
     */
    private ApmConfig(ApmConfigBuilder builder) {
        commonParams = builder.commonParams;
        networkEnabled = builder.networkEnabled;
        compressEnabled = builder.compressEnabled;
        coreConfig = builder.coreConfig;
        sampleKeys = builder.sampleKeys;
        httpService = builder.httpService;
        crashEnabled = builder.crashEnabled;
        customEnabled = builder.customEnabled;
        performanceEnabled = builder.performanceEnabled;
        samplingEnabled = builder.samplingEnabled;
        launchEnabled = builder.launchEnabled;
        timeoutMillis = builder.timeoutMillis;
        debugMode = builder.debugMode;
        listeners = builder.listeners;
        reportKeys = builder.reportKeys;
        debugKeys = builder.debugKeys;
        cacheDuration = builder.cacheDuration;
        autoStart = builder.autoStart;
        backgroundEnabled = builder.backgroundEnabled;
        monitorFilter = builder.monitorFilter;
        monitorSampler = builder.monitorSampler;
        monitorConfig = builder.monitorConfig;
        executor = builder.executor;
        strategy = builder.strategy;
        eventCallback = builder.eventCallback;
        logEnabled = builder.logEnabled;
        defaultEnabled = builder.defaultEnabled;
    }

    public void setReportKeys(List<String> reportKeys) {
        this.reportKeys = reportKeys;
    }

    public EventCallback getMonitorFilter() {
        return monitorFilter;
    }

    public SessionListener getMonitorSampler() {
        return monitorSampler;
    }

    /**
     * Setters return this for chaining, and build can be called more than once, each result
     * sharing this builder's parameters object, listener set and lists.
     */
    public static final class ApmConfigBuilder {
        boolean launchEnabled;
        boolean networkEnabled;
        boolean compressEnabled;
        ApmCore coreConfig;
        boolean samplingEnabled = false;
        /**
         * Crash reporting starts on, unlike sampling and the flags left at Java's false default.
         */
        boolean crashEnabled = true;
        boolean defaultEnabled = true;
        List<String> sampleKeys = DefaultConfig.defaultSampleKeys;

        IHttpService httpService;
        List<String> reportKeys = DefaultConfig.defaultReportKeys;
        List<String> debugKeys = DefaultConfig.defaultDebugKeys;

        /**
         * setAid, setChannel, setDeviceId, setUpdateVersionCode, setAppVersion, putString and
         * putInt all write here, and build reads four of its keys back.
         */
        JSONObject commonParams = new JSONObject();
        Set<ApmMonitor> listeners = new HashSet<>();

        long cacheDuration = 10;

        /**
         * Default of 2500, kept unless setTimeoutMillis replaces it.
         */
        long timeoutMillis = 2500;
        ExecutorService executor;
        ByteTransformer eventCallback = new DefaultEventCallback(this);
        /**
         * Read from DefaultFlags when the builder is created, so changing those statics later
         * affects only builders made afterwards.
         */
        boolean performanceEnabled = DefaultFlags.defaultPerformance;
        boolean autoStart = DefaultFlags.defaultAutoStart;
        boolean debugMode;
        boolean customEnabled = DefaultFlags.defaultCustom;
        boolean logEnabled;
        NameCallback strategy;
        SessionListener monitorSampler;
        EventCallback monitorFilter;
        TimingCallback monitorConfig;
        boolean backgroundEnabled;


        ApmConfigBuilder() {

        }

        /**
         * Stored as a JSON int; build reads it back with optString, so aid 1128 reaches the
         * checker as "1128".
         */
        public ApmConfigBuilder setAid(int aid) {
            putInt("aid", aid);
            return this;
        }

        public ApmConfigBuilder setChannel(String channel) {
            putString("channel", channel);
            return this;
        }

        public ApmConfigBuilder setDeviceId(String deviceId) {
            putString("device_id", deviceId);
            return this;
        }

        public ApmConfigBuilder setUpdateVersionCode(String updateVersionCode) {
            putString("update_version_code", updateVersionCode);
            return this;
        }

        public ApmConfigBuilder setLaunchEnabled(boolean enabled) {
            // Forced false below API 21: setLaunchEnabled(true) on API 19 leaves launchEnabled
            // false. setPerformanceEnabled and setDebugMode are gated the same way.
            launchEnabled = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            return this;
        }

        /**
         * Passing false does not clear a service set earlier; without a true call httpService
         * stays null, since the builder has no other setter for it.
         */
        public ApmConfigBuilder useDefaultTtnet(boolean enabled) {
            if (enabled) {
                httpService = new DefaultTTNetImpl();
            }
            return this;
        }

        public ApmConfigBuilder setAppVersion(String appVersion) {
            putString("app_version", appVersion);
            return this;
        }

        public ApmConfigBuilder setPerformanceEnabled(boolean enabled) {
            performanceEnabled = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            return this;
        }

        public ApmConfigBuilder setCrashEnabled(boolean enabled) {
            crashEnabled = enabled;
            return this;
        }

        public ApmConfigBuilder setCustomEnabled(boolean enabled) {
            customEnabled = enabled;
            return this;
        }

        /**
         * No range check, so zero or negative values are stored as given.
         */
        public ApmConfigBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }


        public ApmConfigBuilder setDebugMode(boolean enabled) {
            debugMode = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            return this;
        }

        public ApmConfigBuilder setCoreConfig(ApmCore coreConfig) {
            this.coreConfig = coreConfig;
            return this;
        }

        public ApmConfigBuilder setMonitorSampler(SessionListener monitorSampler) {
            this.monitorSampler = monitorSampler;
            return this;
        }

        public ApmConfigBuilder setMonitorFilter(EventCallback monitorFilter) {
            this.monitorFilter = monitorFilter;
            return this;
        }

        /**
         * A null listener is ignored. Outside the main process a listener whose isEnabled returns
         * true is skipped; in the main process, or when isEnabled returns false, it is added.
         */
        public ApmConfigBuilder addListener(ApmMonitor listener) {
            if (listener != null) {
                if (!ApmContext.isMainProcess()) {
                    if (listener.isEnabled()) {
                        return this;
                    }
                }
                listeners.add(listener);
            }
            return this;
        }


        /**
         * A second put under the same key overwrites the first, so a later setChannel replaces an
         * earlier one. A JSONException is swallowed, leaving the key unset while the chain
         * continues.
         */
        public ApmConfigBuilder putString(String key, String value) {
            try {
                commonParams.put(key, value);
            } catch (JSONException e) {
                //nothing to do
            }
            return this;
        }

        public ApmConfigBuilder putInt(String key, int value) {
            try {
                commonParams.put(key, value);
            } catch (JSONException e) {
                //nothing to do
            }
            return this;
        }

        /**
         * The checks see the parameter values as they stand now, and a missing key reaches them as
         * optString's empty-string fallback; the new config then shares this builder's parameters
         * object.
         */
        public ApmConfig build() {
            ParamChecker.checkRequired(commonParams.optString("aid"), "aid");
            ParamChecker.checkOptional(commonParams.optString("app_version"), "app_version");
            ParamChecker.checkOptional(commonParams.optString("update_version_code"), "update_version_code");
            ParamChecker.checkOptional(commonParams.optString("device_id"), "device_id");
            return new ApmConfig(this);
        }

    }

}
