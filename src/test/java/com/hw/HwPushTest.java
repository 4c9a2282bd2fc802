/*
 * Checks the HMS push adapter in two stages. isPushAvailable must fail and log, under
 * PushManifest, each manifest entry the app lacks. Registering with no HMS Core package then logs
 * a version failure to PushMonitor. After a com.huawei.hwid package is installed on the package
 * manager shadow, registering again must log the connect and token steps under HWPush and
 * HMSAgent.
 */
package com.hw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.bytedance.push.third.PushChannelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Huawei push: the manifest check names what the app's manifest lacks for HMS; on a phone with HMS
 * Core, registering connects and gets the token through the HMS stand-in's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class HwPushTest {

    /**
     * Joins every message logged under the tag, one per line, so checks can search across all of
     * them.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Polls for the text for up to 100 rounds of 50 ms, running the main looper each time; it
     * never fails by itself.
     */
    private static void awaitLog(String tag, String part) throws InterruptedException {
        for (int i = 0; i < 100 && !logs(tag).contains(part); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void manifestCheckNamesWhatIsMissingAndHmsConnectsAndGivesTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int channel = HWPushAdapter.getHwPush();
        // The cast expects the helper to return the HMS adapter for this channel id.
        HWPushAdapter adapter = (HWPushAdapter) PushChannelHelper.getInstance(app).getPushAdapter(channel);

        // Returns false because the manifest lacks the entries listed next, and the check logs
        // each of them as it fails.
        assertFalse(adapter.isPushAvailable(app, channel));
        String missing = logs("PushManifest");
        assertTrue(missing, missing.contains("缺少 meta-data com.huawei.hms.client.appid"));
        assertTrue(missing, missing.contains("缺少 uses-permission android.permission.ACCESS_WIFI_STATE"));
        assertTrue(missing, missing.contains("缺少 uses-permission " + app.getPackageName() + ".permission.PROCESS_PUSH_MSG"));
        assertTrue(missing, missing.contains("缺少 receiver com.huawei.push.service.receivers.HWPushMessageHandler"));
        assertTrue(missing, missing.contains("缺少 service com.huawei.hms.support.api.push.service.HmsMsgService"));
        assertTrue(missing, missing.contains("缺少 activity com.huawei.hms.activity.BridgeActivity"));
        // INTERNET is not named, so entries the manifest does contain are not reported.
        assertFalse(missing, missing.contains("android.permission.INTERNET"));

        // No HMS Core on the phone: the version check fails and is reported.
        adapter.registerPush(app, channel);
        awaitLog("PushMonitor", "华为HMS版本太低");
        assertTrue(logs("PushMonitor").contains("华为HMS版本太低"));

        // HMS Core installed: connect, then the token.
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        // With this version code installed, the version check must pass, so the same register call
        // now goes on to connect.
        hms.setLongVersionCode(20503300L);
        hms.applicationInfo = new ApplicationInfo();
        hms.applicationInfo.packageName = hms.packageName;
        shadowOf(app.getPackageManager()).installPackage(hms);
        adapter.registerPush(app, channel);
        // Only the token line is awaited; the connect and token lines under HWPush are then
        // expected to be logged already.
        awaitLog("HMSAgent", "getToken = ");
        assertTrue(logs("HWPush").contains("华为connect成功"));
        assertTrue(logs("HWPush").contains("华为获取token成功"));
        assertTrue(logs("HMSAgent").contains("getToken = "));
    }
}
