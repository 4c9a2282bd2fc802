/*
 * Checks that the online-check setting served by StubServer reaches CommonSetting only once
 * MainActivity has started. The value is read before and after the launch, and the second read is
 * polled because the fetch finishes off the test thread.
 */
package com.bytedance.bdoligame.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.news.common.settings.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/** Review mode comes from the settings that the main screen's start fetches from the server. */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingTest {

    @Test
    public void settingsFetchedAtStartSetReviewMode() throws Exception {
        StubServer.start();
        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 1));
        CommonSetting setting = j_2.a(CommonSetting.class);
        assertFalse(setting.getOnlineConfig().isInCheck());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and the assertion after
        // the loop decides the result.
        for (int i = 0; i < 100 && !setting.getOnlineConfig().isInCheck(); i++) {
            Thread.sleep(50);
        }
        assertTrue(setting.getOnlineConfig().isInCheck());
        // Sets the served value back to 0, so anything that reads the setting afterwards sees the
        // default again.
        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 0));
    }
}
