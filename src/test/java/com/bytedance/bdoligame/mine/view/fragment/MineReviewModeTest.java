/*
 * Signs in and makes the stub server's settings answer mark the app as in review. It waits until
 * the settings fetched during main-screen start report that flag, then checks that the Me tab
 * hides the reward bar. The setting is put back to 0 at the end so later tests see normal mode.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.settings.CommonSetting;
import com.bytedance.news.common.settings.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/** In review mode (from the settings the main screen fetches) the Me tab hides the rewards entry. */
@RunWith(RobolectricTestRunner.class)
public class MineReviewModeTest {

    @Test
    public void reviewModeHidesTheRewards() throws Exception {
        signIn("13800000001");
        // in_check has to be set before MainActivity starts, because the settings are fetched
        // while that activity starts up.
        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 1));
        CommonSetting setting = j_2.a(CommonSetting.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag is awaited first so that the tab opened below is built only after review mode
        // is known.
        await(() -> setting.getOnlineConfig().isInCheck());
        View tab = MineTabTest.openMeTab().getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.reward_bar) != null);
        assertEquals(View.GONE, tab.findViewById(R.id.reward_bar).getVisibility());
        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 0));
    }
}
