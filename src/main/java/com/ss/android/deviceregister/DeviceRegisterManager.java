/*
 * A static facade over device registration. Most public entry points first check the mode. When
 * isActive holds, they forward the call to DeviceRegisterDelegate, and when isLocalEnabled also
 * holds they stop there. Otherwise they fall through to a local path backed by a lazily built
 * singleton that owns one RegisterCore. init must set appContext and create that singleton before
 * the instance-backed getters return real values; until then they return empty strings. All state
 * is static, so settings such as mode, enabled and startedFromActivity affect every caller in the
 * process.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.deviceregister.base.DataListener;
import com.ss.android.deviceregister.base.PreferenceNames;
import com.ss.android.deviceregister.base.SettingsListener;
import com.ss.android.deviceregister.base.StartupHelper;
import com.ss.android.deviceregister.base.UdidStore;
import com.ss.android.deviceregister.registration.DeviceConfig;
import com.ss.android.deviceregister.registration.RegisterCore;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import java.util.Map;
import java.util.UUID;

import app.log.base.context.AppLogContext;

public class DeviceRegisterManager {
    /**
     * Volatile so the double-checked creation in init publishes a fully constructed instance to
     * other threads.
     */
    private static volatile DeviceRegisterManager instance;
    /**
     * Guards only the one-time generation of uuid in getUuid; instance creation locks on the class
     * object instead.
     */
    private static final Object lock;
    private static Context appContext;
    /**
     * Selects routing. Per isActive and isLocalEnabled, mode 3 goes to the delegate only, mode 2
     * goes to both delegate and local, and mode 1 depends on enabled; any other value goes local
     * only.
     */
    private static volatile int mode;
    private static volatile String extraValue;
    private static volatile String customValue;
    private static boolean fallbackSwitch;
    private static volatile boolean initialized;
    /**
     * Set by init when given an Activity, or by setDebugMode. The constructor reads it once, so
     * later changes do not reach DeviceConfig.
     */
    private static boolean startedFromActivity;
    /**
     * Generated once per process on first demand; nothing in this class persists it.
     */
    private static String uuid;
    /**
     * Only consulted when mode is 1, where it switches between delegate-only routing and
     * local-only routing.
     */
    private static volatile boolean enabled;
    private final RegisterCore core;

    public static void setAppLogContext(AppLogContext context) {
        UdidStore.setAppLogContext(context);
        NetUtil.setAppContext(context);
    }

    public static void setMode(final int mode) {
        DeviceRegisterManager.mode = mode;
    }

    public static void setCustomUdid(final String udid) {
        UdidStore.setCustomUdid(udid);
    }

    public static void setApplicationContext(final Context context) {
        DeviceRegisterManager.appContext = context.getApplicationContext();
    }

    public static void setEnabled(final boolean enabled) {
        DeviceRegisterManager.enabled = enabled;
    }

    /**
     * Delegate result wins only in delegate-only modes. In mode 2 the delegate is still called but
     * the local value is returned. Before init, the local value is an empty string.
     */
    public static String getOpenUdid() {
        if (isActive()) {
            final String value = DeviceRegisterDelegate.getOpenUdid();
            if (isLocalEnabled()) {
                return value;
            }
        }
        String r;
        if (DeviceRegisterManager.instance != null) {
            r = DeviceRegisterManager.instance.core.getOpenUdid();
        }
        else {
            r = "";
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "getOpenUdId() called,return value : " + r);
        }
        return r;
    }

    public static String getUuid() {
        if (isActive()) {
            final String value = DeviceRegisterDelegate.getUuid();
            if (isLocalEnabled()) {
                return value;
            }
        }
        // Double-checked so concurrent first callers agree on a single random UUID instead of each
        // storing their own.
        if (TextUtils.isEmpty(DeviceRegisterManager.uuid)) {
            synchronized (DeviceRegisterManager.lock) {
                if (TextUtils.isEmpty(DeviceRegisterManager.uuid)) {
                    DeviceRegisterManager.uuid = UUID.randomUUID().toString();
                }
            }
        }
        return DeviceRegisterManager.uuid;
    }

    public static boolean isInitialized() {
        return DeviceRegisterManager.initialized;
    }

    /**
     * Worked cases: mode 2 gives true; mode 1 with enabled false gives false; mode 0 gives false.
     */
    public static boolean isActive() {
        return 3 == DeviceRegisterManager.mode || 2 == DeviceRegisterManager.mode || (1 == DeviceRegisterManager.mode && DeviceRegisterManager.enabled);
    }

    public static boolean isSwitchOn() {
        if (isActive()) {
            final boolean value = DeviceRegisterDelegate.isSwitchOn();
            if (isLocalEnabled()) {
                return value;
            }
        }
        // Local fallback is a static flag that nothing in this class sets, so it keeps its default
        // of false.
        return DeviceRegisterManager.fallbackSwitch;
    }

    /**
     * Unlike isActive, this excludes mode 2, which is why mode 2 calls reach both the delegate and
     * the local path.
     */
    public static boolean isLocalEnabled() {
        return 3 == DeviceRegisterManager.mode || (1 == DeviceRegisterManager.mode && DeviceRegisterManager.enabled);
    }

    /**
     * Same effect as clearDeviceCache; both call RegisterCore.clearCache.
     */
    public static void resetDeviceCache() {
        RegisterCore.clearCache();
    }

    public static void clearDeviceCache() {
        RegisterCore.clearCache();
    }

    /**
     * Uses whatever appContext holds at call time, which is null until init or
     * setApplicationContext runs.
     */
    public static void reportDeviceInfo() {
        RegisterCore.report(DeviceRegisterManager.appContext);
    }

    public static void updateDeviceInfo() {
        if (isActive()) {
            DeviceRegisterDelegate.updateDeviceInfo();
            if (isLocalEnabled()) {
                return;
            }
        }
        // Before init there is no core, so a local update is silently skipped.
        if (DeviceRegisterManager.instance != null) {
            DeviceRegisterManager.instance.core.updateDeviceInfo();
            if (Logger.debug()) {
                Logger.d("DeviceRegisterManager", "updateDeviceInfo call  device_register");
            }
        }
    }

    /**
     * Runs inside the constructor before the core exists. When migration is needed, it keeps the
     * old device id in UdidStore, removes the listed legacy keys from the provider and reports the
     * clearing. checker.finish runs whether or not migration happened.
     */
    private void migrateLegacyIds() {
        final LegacyMigrationChecker checker = new LegacyMigrationChecker(DeviceRegisterManager.appContext);
        if (checker.needsMigration()) {
            LegacyCleaner.clean(DeviceRegisterManager.appContext);
            final DeviceInfoProvider provider = ProviderFactory.getProvider(DeviceRegisterManager.appContext);
            UdidStore.setLegacyDeviceId(provider.getDeviceId());
            provider.remove("openudid");
            provider.remove("clientudid");
            provider.remove("serial_number");
            provider.remove("sim_serial_number");
            provider.remove("udid");
            provider.remove("udid_list");
            provider.remove("device_id");
            // Does not throw here, because init sets initialized before constructing the instance.
            reportCustomInfo(DeviceRegisterManager.appContext, "clearMigrationInfo");
        }
        checker.finish();
    }

    private void refreshCore() {
        if (this.core != null) {
            this.core.refresh();
        }
    }

    /**
     * On the delegate path a null context is passed on unchecked. Only the local path rejects it
     * with IllegalArgumentException.
     */
    public static void init(final Context context) throws IllegalArgumentException {
        if (isActive()) {
            DeviceRegisterDelegate.init(context);
            if (isLocalEnabled()) {
                return;
            }
        }
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }
        // Must precede instance creation: the constructor's migration calls reportCustomInfo,
        // which throws while initialized is false.
        DeviceRegisterManager.initialized = true;
        if (context instanceof Activity) {
            DeviceRegisterManager.startedFromActivity = true;
        }
        // Set before construction because the constructor and migration read appContext. A later
        // init call replaces it but does not rebuild the existing instance.
        DeviceRegisterManager.appContext = context.getApplicationContext();
        if (DeviceRegisterManager.instance == null) {
            synchronized (DeviceRegisterManager.class) {
                if (DeviceRegisterManager.instance == null) {
                    DeviceRegisterManager.instance = new DeviceRegisterManager();
                }
            }
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "DeviceRegister init, DeviceRegister : " + DeviceRegisterManager.instance.toString() + ", process : " + android.os.Process.myPid());
        }
    }

    public static String getClientUdid() {
        if (isActive()) {
            final String value = DeviceRegisterDelegate.getClientUdid();
            if (isLocalEnabled()) {
                return value;
            }
        }
        String r;
        if (DeviceRegisterManager.instance != null) {
            r = DeviceRegisterManager.instance.core.getClientUdid();
        }
        else {
            r = "";
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "getClientUDID() called,return value : " + r);
        }
        return r;
    }

    @Deprecated
    public static void setDeprecatedFlag(final boolean b) {
    }

    /**
     * Despite the name, it writes startedFromActivity. It only takes effect if called before the
     * first init creates the instance.
     */
    public static void setDebugMode(final boolean startedFromActivity) {
        DeviceRegisterManager.startedFromActivity = startedFromActivity;
    }

    public static void setRegisterExtra(final String registerExtra) {
        UdidStore.setRegisterExtra(registerExtra);
    }

    public static void setBlockedKeys(final String[] blockedKeys) {
        DeviceConfig.setBlockedKeys(blockedKeys);
    }

    public static String getDeviceId() {
        if (isActive()) {
            final String value = DeviceRegisterDelegate.getDeviceId();
            if (isLocalEnabled()) {
                return value;
            }
        }
        // Defaults to an empty string, so callers before init get "" rather than null.
        String r = "";
        if (DeviceRegisterManager.instance != null) {
            r = DeviceRegisterManager.instance.core.getDeviceId();
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "getDeviceId() called,return value : " + r);
        }
        return r;
    }

    public static String getInstallId() {
        if (isActive()) {
            final String value = DeviceRegisterDelegate.getInstallId();
            if (isLocalEnabled()) {
                return value;
            }
        }
        // Logging happens only when an instance exists; before init, "" is returned without a log
        // line.
        String r = "";
        if (DeviceRegisterManager.instance != null) {
            r = DeviceRegisterManager.instance.core.getInstallId();
            if (Logger.debug()) {
                Logger.d("DeviceRegisterManager", "getInstallId() called,return value : " + r);
            }
        }
        return r;
    }

    /**
     * The delegate side records the account through AppLog2.setAccount rather than the delegate
     * class.
     */
    public static void bindAccount(final Context context, final Account account) {
        if (isActive()) {
            com.bytedance.applog.AppLog2.setAccount(account);
            if (isLocalEnabled()) {
                return;
            }
        }
        ProviderFactory.bindAccount(context, account);
    }

    public static String getStoredUdid(final Context context) {
        return UdidStore.getStoredUdid(context);
    }

    public static void handleBundle(final Bundle bundle) {
        // Null or empty bundles never reach RegisterCore.
        if (bundle != null && bundle.size() > 0) {
            RegisterCore.handleBundle(bundle);
        }
    }

    public static void bindCustomParam(final Context context, final String userInfo) {
        // Ignored before init, because there is no core yet to receive the parameter.
        if (DeviceRegisterManager.instance != null) {
            DeviceRegisterManager.instance.core.bindCustomParam(context, userInfo);
        }
    }

    public static void setLegacyDeviceIdSource(final String deviceSource) {
        UdidStore.setDeviceSource(deviceSource);
    }

    public static void setUdidPolicy(final int udidPolicy) {
        UdidStore.setUdidPolicy(udidPolicy);
    }

    public static void setRegisterListener(final DataListener registerListener) {
        RegisterCore.setRegisterListener(registerListener);
    }

    public static boolean isDeviceRegistered(final Context context) {
        // The local answer comes from the provider layer rather than the RegisterCore instance, so
        // it works before init.
        if (isActive()) {
            final boolean value = DeviceRegisterDelegate.isDeviceRegistered(context);
            if (isLocalEnabled()) {
                return value;
            }
        }
        return ProviderFactory.isDeviceRegistered(context);
    }

    public static void setEventListener(final EventListener eventListener) {
        RegisterCore.setEventListener(eventListener);
    }

    public static void setAppContext(final DeviceRegistrationListener deviceRegistrationListener) {
        RegisterCore.setAppContext(deviceRegistrationListener);
    }

    public static void fillDeviceIds(final Map<String, String> map) {
        // Before init, if setApplicationContext supplied a context, ids are read straight from
        // shared preferences. clientudid is not among them, and empty values are skipped. Without
        // a map or a context, nothing is filled.
        if (map == null || DeviceRegisterManager.instance == null) {
            if (map != null && DeviceRegisterManager.instance == null && DeviceRegisterManager.appContext != null) {
                final SharedPreferences sharedPreferences = DeviceRegisterManager.appContext.getSharedPreferences(PreferenceNames.getDeviceInfoPrefsName(), 0);
                final String string = sharedPreferences.getString("device_id", "");
                if (!TextUtils.isEmpty(string)) {
                    map.put("device_id", string);
                }
                final String string2 = sharedPreferences.getString("install_id", "");
                if (!TextUtils.isEmpty(string2)) {
                    map.put("install_id", string2);
                }
                final String string3 = DeviceRegisterManager.appContext.getSharedPreferences(PreferenceNames.getOpenUdidPrefsName(), 0).getString("openudid", null);
                if (!TextUtils.isEmpty(string3)) {
                    map.put("openudid", string3);
                }
            }
            return;
        }
        // After init, each getter goes through the normal mode routing. Only null results are
        // skipped, so empty strings are still written into the map.
        final String openUdid = getOpenUdid();
        if (openUdid != null) {
            map.put("openudid", openUdid);
        }
        final String clientUdid = getClientUdid();
        if (clientUdid != null) {
            map.put("clientudid", clientUdid);
        }
        final String installId2 = getInstallId();
        if (installId2 != null) {
            map.put("install_id", installId2);
        }
        final String deviceId2 = getDeviceId();
        if (deviceId2 != null) {
            map.put("device_id", deviceId2);
        }
    }

    public static void setDeviceFlag(final Context context, final boolean deviceFlag) {
        if (isActive()) {
            DeviceRegisterDelegate.setDeviceFlag(context, deviceFlag);
            if (isLocalEnabled()) {
                return;
            }
        }
        ProviderFactory.setDeviceFlag(context, deviceFlag);
    }

    public static void reportCustomInfo(final Context context, final String info) {
        if (isActive()) {
            DeviceRegisterDelegate.reportCustomInfo(context, info);
            if (isLocalEnabled()) {
                return;
            }
        }
        // Reached only on the local path. Calling before init throws IllegalStateException.
        if (!DeviceRegisterManager.initialized) {
            throw new IllegalStateException("please init first");
        }
        final DeviceInfoProvider provider = ProviderFactory.getProvider(context);
        // Only providers of type CustomDeviceRegister receive the info; for any other provider the
        // call has no effect.
        if (provider instanceof CustomDeviceRegister) {
            ((CustomDeviceRegister) provider).reportCustomInfo(context, info);
        }
    }

    public static void setDeviceFlagForUdid(final boolean debugMode) {
        UdidStore.setDebugMode(debugMode);
    }

    public static void setStrictMode(final boolean strictMode) {
        DeviceConfig.setStrictMode(strictMode);
    }

    public static void setStrictModeFlag(final boolean debugFlag) {
        PreferenceNames.setDebugFlag(debugFlag);
    }

    public static void setSettingsListener(final SettingsListener settingsListener) {
        RegisterCore.setSettingsListener(settingsListener);
    }

    /**
     * Returns only the locally stored value. In delegate-only modes setCustomValue returns early,
     * so this keeps its previous value, which starts as "".
     */
    public static String getCustomValue() {
        return DeviceRegisterManager.customValue;
    }

    public static void setCustomValue(final String customValue) {
        if (isActive()) {
            DeviceRegisterDelegate.setCustomValue(customValue);
            if (isLocalEnabled()) {
                return;
            }
        }
        DeviceRegisterManager.customValue = customValue;
    }

    /**
     * Stored and read locally in every mode, with no delegate routing.
     */
    public static void setExtraValue(final String s) {
        DeviceRegisterManager.extraValue = s;
    }

    public static String getExtraValue() {
        return DeviceRegisterManager.extraValue;
    }

    /**
     * If init has not created the instance, the core refresh is skipped.
     */
    public static void updateUserInfo(final Context context, final String customValue) {
        // The provider is updated even before init; only the core refresh depends on the instance.
        final DeviceInfoProvider provider = ProviderFactory.getProvider(context);
        if (provider instanceof CustomDeviceRegister) {
            ((CustomDeviceRegister) provider).setCustomValue(customValue);
        }
        final DeviceRegisterManager current = DeviceRegisterManager.instance;
        if (current != null) {
            current.refreshCore();
        }
    }

    /**
     * Order matters. Legacy ids are migrated before the core is built, then the core is created
     * from appContext and handed to UdidStore. Finally the core runs its own migration step.
     */
    private DeviceRegisterManager() {
        this.migrateLegacyIds();
        StartupHelper.prepare(DeviceRegisterManager.appContext);
        this.core = new RegisterCore(DeviceRegisterManager.appContext);
        // Captures startedFromActivity as it stands at construction time.
        DeviceConfig.setFromActivity(DeviceRegisterManager.startedFromActivity);
        UdidStore.setRegisterCore(this.core);
        this.core.migrateLegacyIds();
    }

    static {
        // mode is left at its default of 0, so by default isActive is false and every call takes
        // the local path.
        lock = new Object();
        DeviceRegisterManager.enabled = false;
        DeviceRegisterManager.customValue = "";
        DeviceRegisterManager.instance = null;
        DeviceRegisterManager.initialized = false;
        DeviceRegisterManager.startedFromActivity = false;
    }

    /**
     * Callback set through setAppContext and passed on to RegisterCore, which decides when each
     * method is invoked.
     */
    public interface DeviceRegistrationListener
    {
        void onDeviceRegistrationInfoChanged(String p0, String p1);

        void onDidLoadLocally(boolean p0);

        void onRemoteConfigUpdate(boolean p0, boolean p1);
    }
}
