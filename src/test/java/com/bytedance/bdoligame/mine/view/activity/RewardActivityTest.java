/*
 * Checks the rewards screen against the stub server. The first test loads rewards for a user who
 * has two. It checks their names, the first detail, the page title and that a gift_list_show event
 * was recorded, then taps a code and reads the clipboard. The second test opens the screen from
 * the Me tab for a user with more rewards and scrolls to the end to fetch a second page.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.view.fragment.MineTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Rewards: the user's rewards listed from the server; copying a gift code puts it on the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RewardActivityTest {

    @Test
    public void listsTheRewardsAndCopiesAGiftCode() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The rewards arrive from the server after setup, so the test waits until both names are
        // on screen.
        await(() -> texts(root, R.id.reward_game_name).size() == 2);
        assertEquals(Arrays.asList("星海远征 测试奖励", "像素农场 参与奖励"), texts(root, R.id.reward_game_name));
        assertEquals("50元京东卡", texts(root, R.id.reward_detail).get(0));
        // The title is the first tv_common_head_title text found on the screen.
        assertEquals(activity.getString(R.string.test_reward), texts(root, R.id.tv_common_head_title).get(0));
        // events is filled after recordTrackerEvents was called at the start; the message shows
        // everything recorded if the show event is missing.
        assertTrue(MineTestSupport.events.toString(), MineTestSupport.events.toString().contains("gift_list_show"));

        // findViewById returns the first code view, so the first reward's code is the one copied.
        root.findViewById(R.id.reward_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JD-8F3K-2M9Q-7XLP", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rewardsLoadTheirSecondPageOnScroll() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000005");
        MainActivity main = MineTabTest.openMeTab();
        View tab = main.getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.reward) != null);
        tab.findViewById(R.id.reward).performClick();
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, awaitStarted(main)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The rewards here are numbered; the first page is awaited before any scrolling.
        await(() -> texts(root, R.id.reward_game_name).contains("奖励 1"));
        RecyclerView list = MineTestSupport.find(root, RecyclerView.class, new ArrayList<>()).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Reaching the list's end sends a request with limit 8 and offset 8, right after the first
        // page.
        await(() -> StubServer.requests().toString().contains("/aoligame/my_tab/rewards?limit=8&offset=8"));
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Reward 12 lies past the first 8, so seeing it shows that the second page was
            // appended; scrolling inside the poll keeps the last card in view.
            return texts(root, R.id.reward_game_name).contains("奖励 12");
        });
    }
}
