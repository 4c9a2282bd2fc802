/*
 * Tests the Me tab of MainActivity against the stub server's seeded users. They cover the summary
 * and test-count badges, the feedback link with its session token, the settings screen, the cached
 * summary kept when a later request fails, and the enlist action on an empty reward list. The
 * tab's views are bound asynchronously, so every check first awaits the view it reads. openMeTab
 * is shared with the other Me-tab tests, and each call builds a fresh MainActivity.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.view.activity.RewardActivity;
import com.bytedance.bdoligame.mine.view.activity.MineSettingActivity;
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView;
import com.bytedance.mpaas.app.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

/** The Me tab: the signed-in user's summary and test counts, the feedback and settings entries. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Each call builds a new MainActivity and switches its bottom navigation to the Me item. The
     * tab's content appears later, so callers must await view ids before they read them.
     */
    public static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.menu_nav_me);
        return main;
    }

    @Test
    public void showsTheUserAndTheirTestCountsAndOpensFeedbackAndSettings() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        MainActivity main = openMeTab();
        View tab = main.getWindow().getDecorView();
        // The summary arrives asynchronously, so waiting for the play-time text means the user
        // fields have been bound.
        await(() -> tab.findViewById(R.id.user_play_time) != null && text(tab, R.id.user_play_time).equals("12.5小时"));
        assertEquals("星海玩家", text(tab, R.id.user_name));
        // the seeded user: one test waiting for review, one testing, one failed, none waiting to test
        assertEquals("1", text(tab, R.id.wait_check_red_point));
        // With no test waiting, that badge is hidden rather than showing 0.
        assertEquals(View.GONE, tab.findViewById(R.id.wait_test_red_point).getVisibility());
        assertEquals("1", text(tab, R.id.testing_red_point));
        // The failed count appears only as a visible dot, so the test checks visibility and not
        // text.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.pass_fail_red_point).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.reward_bar).getVisibility());
        assertEquals(AppInfo.getInstatnce().getVersionCode(), text(tab, R.id.version_text));

        tab.findViewById(R.id.feedback).performClick();
        // awaitStarted returns the next intent main starts. Feedback opens WebViewActivity on a
        // URL built from fixed query parameters plus the session token.
        Intent feedback = awaitStarted(main);
        assertEquals("com.bytedance.bdoligame.mine.view.activity.WebViewActivity", feedback.getComponent().getClassName());
        Uri url = Uri.parse(feedback.getStringExtra("url"));
        assertEquals("cs.service.example", url.getHost());
        assertEquals("aoligame", url.getQueryParameter("platform_type"));
        assertEquals("zh-CN", url.getQueryParameter("sdk_language"));
        // the session token the sign-in answer carried
        assertTrue(url.getQueryParameter("access_token").startsWith("st_10001_"));
        assertEquals(main.getString(R.string.feedback), feedback.getStringExtra("title"));

        tab.findViewById(R.id.setting).performClick();
        Intent toSettings = awaitStarted(main);
        assertEquals(MineSettingActivity.class.getName(), toSettings.getComponent().getClassName());
        // The settings screen is built from the captured intent to check that its account row
        // shows the same user name.
        View settings = Robolectric.buildActivity(MineSettingActivity.class, toSettings).setup().get().getWindow().getDecorView();
        assertEquals("星海玩家", text(settings.findViewById(R.id.account), R.id.content));

        // a later summary is saved over the first; with its request failing, the tab shows it
        StubServer.setUserField("research_duration", "13小时");
        // A second MainActivity is opened after the server field changes, and the test waits until
        // the new value is shown.
        View second = openMeTab().getWindow().getDecorView();
        await(() -> second.findViewById(R.id.user_play_time) != null && text(second, R.id.user_play_time).equals("13小时"));
        // The pause gives the second summary time to be saved before the next request fails.
        Thread.sleep(500);
        // failNext makes only the next request to this path answer with status 500. The third tab
        // must still show the saved value from the second summary.
        StubServer.failNext("/aoligame/my_tab/user_info", 500);
        View failed = openMeTab().getWindow().getDecorView();
        await(() -> failed.findViewById(R.id.user_play_time) != null && text(failed, R.id.user_play_time).equals("13小时"));
    }

    @Test
    public void enlistingFromAnEmptyRewardListGoesToTheHomeTabOnRecruiting() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000002");
        MainActivity main = openMeTab();
        View tab = main.getWindow().getDecorView();
        // The rewards entry exists only once the tab has bound, so it is awaited before the click.
        await(() -> tab.findViewById(R.id.reward) != null);
        tab.findViewById(R.id.reward).performClick();
        Intent toRewards = awaitStarted(main);
        RewardActivity rewards = Robolectric.buildActivity(RewardActivity.class, toRewards).setup().get();
        String enlist = rewards.getString(R.string.empty_page_enlist_player);
        TextView[] action = new TextView[1];
        // The enlist action is found by text, not by id. The walk covers every TextView under the
        // decor view, and the one-element array lets the lambda hand the match out.
        await(() -> {
            for (TextView view : MineTestSupport.find(rewards.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
                if (view.getText().toString().equals(enlist)) {
                    action[0] = view;
                }
            }
            return action[0] != null;
        });
        action[0].performClick();
        assertTrue(rewards.isFinishing());
        // Robolectric does not carry results between separately built activities, so the reward
        // screen's result code is delivered to main by hand.
        shadowOf(main).receiveResult(toRewards, shadowOf(rewards).getResultCode(), null);

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        await(() -> nav.getSelectedItemId() == R.id.menu_nav_home);
        ViewPager categories = main.findViewById(R.id.view_pager);
        // After the result, main must switch to the home item and move its pager to page 1.
        await(() -> categories.getCurrentItem() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(rewards).getResultCode());
    }
}
