// Stand-in for the push SDK's manifest check: reads the app's manifest through the PackageManager
// and logs (tag "PushManifest", through the push logger) every permission, meta-data and component
// a channel needs that is missing or declared otherwise. Each check answers whether all was there.
package sdk.common.push.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.Arrays;
import java.util.List;

import sdk.common.push.PushLog;

public final class ManifestUtils {
    private static final String TAG = "PushManifest";

    private ManifestUtils() {
    }

    public static boolean checkPermissions(Context context, String packageName, String label, List<String> permissions)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        List<String> requested = info.requestedPermissions != null
                ? Arrays.asList(info.requestedPermissions) : java.util.Collections.<String>emptyList();
        boolean ok = true;
        for (String permission : permissions) {
            if (!requested.contains(permission)) {
                missing(label, "uses-permission " + permission);
                ok = false;
            }
        }
        return ok;
    }

    public static boolean checkMetaData(Context context, String packageName, String label, List<String> keys)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        boolean ok = true;
        for (String key : keys) {
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                missing(label, "meta-data " + key);
                ok = false;
            }
        }
        return ok;
    }

    public static boolean checkReceivers(Context context, String packageName, String label, List<ComponentSpec> specs)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
        return check(context, packageName, label, "receiver", info.receivers, specs);
    }

    public static boolean checkServices(Context context, String packageName, String label, List<ComponentSpec> specs)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
        return check(context, packageName, label, "service", info.services, specs);
    }

    public static boolean checkActivities(Context context, String packageName, String label, List<ComponentSpec> specs)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        return check(context, packageName, label, "activity", info.activities, specs);
    }

    private static boolean check(Context context, String packageName, String label, String kind,
                                 ComponentInfo[] declared, List<ComponentSpec> specs) {
        boolean ok = true;
        for (ComponentSpec spec : specs) {
            ComponentInfo component = find(declared, spec.name);
            if (component == null) {
                missing(label, kind + " " + spec.name);
                ok = false;
                continue;
            }
            if (spec.process != null && !spec.process.equals(component.processName)) {
                wrong(label, kind + " " + spec.name + " 的 process 应为 " + spec.process);
                ok = false;
            }
            String permission = component instanceof ServiceInfo ? ((ServiceInfo) component).permission
                    : component instanceof ActivityInfo ? ((ActivityInfo) component).permission : null;
            if (spec.permission != null && !spec.permission.equals(permission)) {
                wrong(label, kind + " " + spec.name + " 的 permission 应为 " + spec.permission);
                ok = false;
            }
            for (ComponentSpec.IntentFilterSpec filter : spec.intentFilters) {
                for (String action : filter.actions) {
                    if (!resolves(context, packageName, kind, action, spec.name)) {
                        wrong(label, kind + " " + spec.name + " 缺少 action " + action);
                        ok = false;
                    }
                }
            }
        }
        return ok;
    }

    private static ComponentInfo find(ComponentInfo[] declared, String name) {
        if (declared != null) {
            for (ComponentInfo component : declared) {
                if (name.equals(component.name)) {
                    return component;
                }
            }
        }
        return null;
    }

    private static boolean resolves(Context context, String packageName, String kind, String action, String name) {
        Intent intent = new Intent(action).setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> found = "receiver".equals(kind) ? pm.queryBroadcastReceivers(intent, 0)
                : "service".equals(kind) ? pm.queryIntentServices(intent, 0) : pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : found) {
            ComponentInfo component = info.activityInfo != null ? info.activityInfo : info.serviceInfo;
            if (component != null && name.equals(component.name)) {
                return true;
            }
        }
        return false;
    }

    private static void missing(String label, String what) {
        PushLog.getLogger().e(TAG, label + " 缺少 " + what);
    }

    private static void wrong(String label, String what) {
        PushLog.getLogger().e(TAG, label + " " + what);
    }
}
