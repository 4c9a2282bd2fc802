/*
 * Checks that the app's manifest declares what Huawei push needs: the app-id meta-data, a set of
 * permissions, and the receiver, services and activities with the expected process names and
 * intent filters. Each check is delegated to ManifestUtils with a tag or message prefix, and the
 * results are combined into one boolean.
 */
package com.hw;

import android.content.Context;
import android.content.pm.PackageManager;

import sdk.common.push.manifest.ComponentSpec;
import sdk.common.push.manifest.ManifestUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class PushManifestChecker {

    static boolean isPushAvailable(String packageName, Context context) throws PackageManager.NameNotFoundException {
        // Non-short-circuit & runs all three checks even after one returns false, and the & true
        // term leaves the result unchanged; a NameNotFoundException from any check reaches the
        // caller.
        return checkAppId(packageName, context) & true & checkPermissions(context, packageName) & checkComponents(context, packageName);
    }

    private static boolean checkPermissions(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // The last entry is built from context.getPackageName(), not from the packageName
        // argument; for example, com.example.app gives
        // com.example.app.permission.PROCESS_PUSH_MSG.
        List<String> permissionList = Arrays.asList("android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.REQUEST_INSTALL_PACKAGES", context.getPackageName() + ".permission.PROCESS_PUSH_MSG");
        return ManifestUtils.checkPermissions(context, packageName, "HUAWEI Push 错误,", permissionList);
    }

    private static boolean checkComponents(Context context, String packageName) throws PackageManager.NameNotFoundException {
        boolean result = true;
        ComponentSpec.ComponentSpecBuilder receiver = ComponentSpec.ComponentSpecBuilder.create("com.huawei.push.service.receivers.HWPushMessageHandler");
        receiver.setProcess(context.getPackageName());
        receiver.setPermission(context.getPackageName() + ".permission.PROCESS_PUSH_MSG");
        receiver.addIntentFilter(new ComponentSpec.IntentFilterSpec(Arrays.asList("com.huawei.android.push.intent.REGISTRATION", "com.huawei.android.push.intent.RECEIVE", "com.huawei.intent.action.PUSH_DELAY_NOTIFY")));
        // The receiver is expected in the main process, guarded by the same PROCESS_PUSH_MSG
        // permission that checkPermissions requires, and filtering the three listed actions.
        boolean receiversOk = ManifestUtils.checkReceivers(context, packageName, "HWPush", Arrays.asList(receiver.build()));

        ComponentSpec.ComponentSpecBuilder msgService = ComponentSpec.ComponentSpecBuilder.create("com.huawei.hms.support.api.push.service.HmsMsgService");
        // Only the message service expects a separate process, for example
        // com.example.app:pushservice; the download service and the four activities use the plain
        // package name.
        msgService.setProcess(context.getPackageName() + ":pushservice");
        msgService.addIntentFilter(new ComponentSpec.IntentFilterSpec(Arrays.asList("com.huawei.push.msg.NOTIFY_MSG", "com.huawei.push.msg.PASSBY_MSG")));
        ComponentSpec msgServiceSpec = msgService.build();
        ComponentSpec.ComponentSpecBuilder downloadService = ComponentSpec.ComponentSpecBuilder.create("com.huawei.updatesdk.service.deamon.download.DownloadService");
        downloadService.setProcess(context.getPackageName());
        List<ComponentSpec> services = Arrays.asList(msgServiceSpec, downloadService.build());
        boolean servicesOk = ManifestUtils.checkServices(context, packageName, "HWPush", services);

        ComponentSpec.ComponentSpecBuilder agentActivity = ComponentSpec.ComponentSpecBuilder.create("com.huawei.android.hms.agent.common.HMSAgentActivity");
        agentActivity.setProcess(context.getPackageName());
        ComponentSpec agentActivitySpec = agentActivity.build();
        ComponentSpec.ComponentSpecBuilder bridgeActivity = ComponentSpec.ComponentSpecBuilder.create("com.huawei.hms.activity.BridgeActivity");
        bridgeActivity.setProcess(context.getPackageName());
        ComponentSpec bridgeActivitySpec = bridgeActivity.build();
        ComponentSpec.ComponentSpecBuilder updateActivity = ComponentSpec.ComponentSpecBuilder.create("com.huawei.updatesdk.service.otaupdate.AppUpdateActivity");
        updateActivity.setProcess(context.getPackageName());
        ComponentSpec updateActivitySpec = updateActivity.build();
        ComponentSpec.ComponentSpecBuilder installerActivity = ComponentSpec.ComponentSpecBuilder.create("com.huawei.updatesdk.support.pm.PackageInstallerActivity");
        installerActivity.setProcess(context.getPackageName());
        List<ComponentSpec> activities = Arrays.asList(agentActivitySpec, bridgeActivitySpec, updateActivitySpec, installerActivity.build());
        boolean activitiesOk = ManifestUtils.checkActivities(context, packageName, "HWPush", activities);

        // All three groups are checked before this test. Because result is never reassigned and
        // stays true, the method returns true only when every group passes.
        if (!servicesOk || !receiversOk || !activitiesOk) {
            return false;
        }
        return result;
    }

    private static boolean checkAppId(String packageName, Context context) throws PackageManager.NameNotFoundException {
        // Only this single meta-data key is checked.
        List<String> appIdList = Collections.singletonList("com.huawei.hms.client.appid");
        return ManifestUtils.checkMetaData(context, packageName, "HWPush", appIdList);
    }
}
