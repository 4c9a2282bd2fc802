/*
 * Answers app identity queries, such as id, channel, name, version and commit, for the
 * AppInfoProvider contract from a single shared instance. Most values come from manifest
 * application meta-data through readApplicationStringMeta, with a fallback string when a key is
 * missing. Every method reads LaunchApplication's static context or application, so they work only
 * after LaunchApplication.attachBaseContext has run.
 */
package com.bytedance.mpaas.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

public class AppInfo implements AppInfoProvider {

    private AppInfo() {
    }

    static class AppInfoHolder {
        static AppInfo instance = new AppInfo();
    }

    public static AppInfo getInstatnce() {
        return AppInfoHolder.instance;
    }

    @Override
    public String getAid() {
        // Falls back to "0" when the APP_ID meta-data key is absent.
        return readApplicationStringMeta("APP_ID", "0");
    }

    @Override
    public List<String> getPatchInfo() {
        // Returns null, so callers must handle null.
        return null;
    }

    @Override
    public Map<String, Integer> getPluginInfo() {
        return null;
    }

    @Override
    public String getChannel() {
        return readApplicationStringMeta("CHANNEL", "unknown");
    }

    @Override
    public String getAppName() {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = null;
        // Null until LaunchApplication.attachBaseContext stores it, and then getPackageManager
        // throws.
        Context context = LaunchApplication.getAppContext();
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            CharSequence label = applicationInfo.loadLabel(packageManager);
            // A null label gives an empty string, and a missing package also gives "".
            return label == null ? "" : String.valueOf(label);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getCommitId() {
        // Reads the same LAST_COMMIT_ID key as getBuildVersion, so both always return equal
        // values.
        return readApplicationStringMeta("LAST_COMMIT_ID", "0");
    }

    @Override
    public String getUpdateVersionCode() {
        return readApplicationStringMeta("UPDATE_VERSION_CODE", "unknown");
    }

    @Override
    public String getVersionCode() {
        return getVersionCode(LaunchApplication.getAppContext());
    }

    @Override
    public String getVersionName() {
        return getVersionName(LaunchApplication.getAppContext());
    }

    @Override
    public boolean isApkDebuggable() {
        // Uses the static application field instead of the app context.
        return ((LaunchApplication.application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public Map<String, Object> getNpthCommonParam() {
        return null;
    }

    @Override
    public String getBuildVersion() {
        return readApplicationStringMeta("LAST_COMMIT_ID", "0");
    }

    /**
     * Looks up key in the application meta-data Bundle and converts any type to text, so an
     * integer 100 becomes "100". A missing package or a missing key returns defaultValue.
     */
    public String readApplicationStringMeta(String key, String defaultValue) {
        ApplicationInfo applicationInfo = null;
        Object value = null;
        Context context = LaunchApplication.getAppContext();
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (value == null) {
            return defaultValue;
        }
        return String.valueOf(value);
    }

    public String getVersionCode(Context context) {
        String versionCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // The int versionCode is joined with "" to make text, so 42 becomes "42"; on
            // NameNotFoundException the result stays "".
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
