/*
 * Collects the settings used to start AppLog: the two-argument constructor stores the app id and
 * key, sets default flags and names, and creates a DefaultStorage fallback. Callers then adjust
 * values mostly through setters that return this for chaining, though setTestMode, setAppKey,
 * setBatchEnabled and setDeviceToken return nothing and so end a chain. Readers go through the
 * getters, and getStorage picks between the caller's storage and the fallback. Some setters have
 * side effects: setDeviceToken also turns on fatalEnabled, and setSendMode stores a numeric code
 * rather than the boolean it takes.
 */
package com.bytedance.applog;

import android.accounts.Account;

import app.codec.ByteTransformer;
import app.sdk.http.HttpClient;

import java.util.Map;

public class InitConfig {
    private Map<String, Object> customHeaders;
    private ILogger logger;
    /**
     * Returned by getNetworkClient; it is a separate field from httpNetworkClient below.
     */
    private ByteTransformer networkClient;
    /**
     * Written by setNetworkClient, which leaves the networkClient field above unchanged.
     */
    private com.bytedance.applog.net.NetworkClient httpNetworkClient;
    private String userAgent;
    private boolean logEnabled;
    private AppInfo2 serverInfo;
    private int screenWidth;
    private String timeZone;
    private int versionCode;
    private boolean fatalEnabled;
    private boolean testMode;
    private boolean remoteConfigEnabled;
    private boolean sendEnabled;
    private String dbName;
    private String statsTableName;
    private String region;
    private String host;
    private boolean debugMode;
    private int sendLimit;
    /**
     * Storage chosen by the caller; when null, getStorage falls back to defaultStorage.
     */
    private com.bytedance.applog.store.Storage storage;
    private boolean sendReadHash;
    private boolean batchEnabled;
    private Account account;
    private boolean anonymous;
    private EnabledListener eventStore;
    private HttpClient httpClient;
    private int sendMode;
    private String installId;
    private String manufacturer;
    private IdProvider listener;
    private String appId;
    private String appKey;
    private String channel;
    private boolean autoTrack;
    private String deviceModel;
    private String carrier;
    private boolean autoStart;
    private String deviceLanguage;
    /**
     * Created in the constructor, so each InitConfig gets its own fallback instance.
     */
    private com.bytedance.applog.store.Storage defaultStorage;
    private String deviceToken;
    private String serverId;
    private boolean enabled;
    private boolean pluginEnabled;
    private boolean verboseEnabled;
    private boolean traceEnabled;
    private boolean dataFilterEnabled;
    private boolean silentInBackground;
    private boolean autoActive;

    public Map<String, Object> getCustomHeaders() {
        return customHeaders;
    }

    /**
     * Package-private, so only classes in com.bytedance.applog can read this flag; the constructor
     * sets it to false.
     */
    boolean isRemoteConfigEnabled() {
        return remoteConfigEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public InitConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AppInfo2 getServerInfo() {
        return serverInfo;
    }

    public InitConfig setServerInfo(AppInfo2 serverInfo) {
        this.serverInfo = serverInfo;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public boolean isDataFilterEnabled() {
        return dataFilterEnabled;
    }

    public boolean isSilentInBackground() {
        return silentInBackground;
    }

    public boolean isAutoActive() {
        return autoActive;
    }

    /**
     * 0 means setSendMode was never called, 1 means real-time sending was chosen and 2 means it
     * was not.
     */
    public int getSendMode() {
        return sendMode;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public InitConfig setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
        return this;
    }

    public InitConfig setStorage(com.bytedance.applog.store.Storage storage) {
        this.storage = storage;
        return this;
    }

    public InitConfig setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public boolean isSendReadHash() {
        return sendReadHash;
    }

    public EnabledListener getEventStore() {
        return eventStore;
    }

    public int getSendLimit() {
        return sendLimit;
    }

    public String getStatsTableName() {
        return statsTableName;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    /**
     * In this class fatalEnabled is assigned only by setDeviceToken, so this stays false until
     * that method has been called.
     */
    public boolean isFatalEnabled() {
        return fatalEnabled;
    }

    public IdProvider getListener() {
        return listener;
    }

    public String getInstallId() {
        return installId;
    }

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public InitConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** The app's own HTTP client for AppLog's requests. */
    public InitConfig setNetworkClient(com.bytedance.applog.net.NetworkClient client) {
        this.httpNetworkClient = client;
        return this;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public ILogger getLogger() {
        return logger;
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Account getAccount() {
        return account;
    }

    public ByteTransformer getNetworkClient() {
        return networkClient;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public InitConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public InitConfig setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns void, unlike most setters here, so it can't appear inside a chained call.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public InitConfig setInstallId(String installId) {
        this.installId = installId;
        return this;
    }

    public com.bytedance.applog.store.Storage getStorage() {
        // Falls back to the constructor-made default whenever no storage is set, so calling
        // setStorage(null) restores the default and this getter does not return null after normal
        // construction.
        if (storage == null) {
            return defaultStorage;
        }
        return storage;
    }

    public InitConfig setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public void setBatchEnabled(boolean batchEnabled) {
        this.batchEnabled = batchEnabled;
    }

    public String getDbName() {
        return dbName;
    }

    public InitConfig setSendLimit(int sendLimit) {
        this.sendLimit = sendLimit;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isBatchEnabled() {
        return batchEnabled;
    }

    public InitConfig setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public InitConfig setRegion(String region) {
        this.region = region;
        return this;
    }

    public InitConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getHost() {
        return host;
    }

    public InitConfig setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public void setDeviceToken(String deviceToken) {
        // Any call turns fatalEnabled on, even with a null token, and nothing here turns it off
        // again.
        this.fatalEnabled = true;
        this.deviceToken = deviceToken;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public InitConfig setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public InitConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public InitConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Defaults: logging, batching, sending, enabled and auto activation (the first session's
     * first stored events start the activation) are on; test, debug, remote config and
     * read-hash are off; sendMode is 0 until setSendMode is called. Ints not set here
     * (screenWidth, versionCode, sendLimit) start at 0 and object fields at null.
     */
    public InitConfig(String appId, String appKey) {
        // The id and key arguments are stored without any check, so null values pass straight
        // through to getAppId and getAppKey.
        this.logEnabled = true;
        this.sendMode = 0;
        this.batchEnabled = true;
        this.sendReadHash = false;
        this.testMode = false;
        this.remoteConfigEnabled = false;
        this.enabled = true;
        this.sendEnabled = true;
        // The database and stats table names are assigned only here, so every instance reports
        // these same names.
        this.dbName = "bd_tea_agent.db";
        this.statsTableName = "applog_stats";
        this.debugMode = false;
        this.verboseEnabled = true;
        this.autoActive = true;
        this.appId = appId;
        this.appKey = appKey;
        // Builds the fallback that getStorage returns while no storage has been set.
        defaultStorage = new com.bytedance.applog.util.DefaultStorage();
    }

    public InitConfig setSendMode(boolean realtime) {
        // Maps true to 1 and false to 2, so a caller can tell an explicit non-real-time choice (2)
        // from the untouched default (0).
        this.sendMode = realtime ? 1 : 2;
        return this;
    }

    public InitConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public InitConfig setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public InitConfig setCustomHeaders(Map<String, Object> customHeaders) {
        // Keeps the caller's map itself, so changes the caller makes to it later show up in
        // getCustomHeaders.
        this.customHeaders = customHeaders;
        return this;
    }
}
