/*
 * Robolectric tests of the my-tests screen, run against a stub server whose data depends on the
 * signed-in number. Each test signs in, builds the activity, then uses await to poll until the
 * asynchronously loaded card texts appear, since loading does not finish within setup. The paging
 * tests reach the screen through the Me tab. They follow the requests the stub server records,
 * where a first page of 8 is followed by a second page asked for at offset 8.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import java.util.HashSet;

import stubserver.StubServer;

/** My tests: six status tabs, each listing the user's tests in that status; a card opens the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyTestActivityTest {

    @Test
    public void eachStatusTabListsItsTestsAnEmptyOneSaysSoAndACardOpensTheDetail() throws Exception {
        signIn("13800000001");
        MyTestActivity activity = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        View all = activity.getFragment(0).getView();
        await(() -> texts(all, R.id.game_name).size() == 4);
        // Compared as sets, so the order of the cards in the all tab is not checked.
        assertEquals(new HashSet<>(Arrays.asList("星海远征 首测", "花间物语 招募", "极速狂飙 删档测试", "像素农场 往期测试")),
                new HashSet<>(texts(all, R.id.game_name)));

        // tab 1 is status 2, waiting for review
        ViewPager pager = activity.findViewById(R.id.my_test_view_pager);
        pager.setCurrentItem(1);
        // getFragment takes the status, not the pager position, so pager position 1 is read from
        // fragment 2.
        View waitCheck = activity.getFragment(2).getView();
        await(() -> texts(waitCheck, R.id.game_name).equals(Arrays.asList("花间物语 招募")));
        assertEquals(Arrays.asList("待审核"), texts(waitCheck, R.id.game_status_other));

        // tab 2 is status 3, waiting to test: none
        pager.setCurrentItem(2);
        View waitTest = activity.getFragment(3).getView();
        String empty = activity.getString(R.string.empty_page_without_wait_test_game);
        // A status with no tests shows the page's empty text instead of cards.
        await(() -> texts(waitTest, R.id.empty_page_text).contains(empty));

        // tab 3 is status 5, testing: its card opens the test's detail
        pager.setCurrentItem(3);
        View testing = activity.getFragment(5).getView();
        await(() -> texts(testing, R.id.game_name).equals(Arrays.asList("星海远征 首测")));
        testing.findViewById(R.id.game_card).performClick();
        // The click starts the detail activity, and awaitStarted hands back its intent so that the
        // target class and extras can be checked.
        Intent detail = awaitStarted(activity);
        assertEquals("com.bytedance.bdoligame.detail.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        assertEquals("my_test_list", detail.getStringExtra("enter_from"));
    }

    /** Signs in as a user with two pages of tests in progress and opens the testing tab from the Me tab. */
    private static View openTesting() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000005");
        MainActivity main = MineTabTest.openMeTab();
        View tab = main.getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.testing) != null);
        tab.findViewById(R.id.testing).performClick();
        // The activity is built from the intent the testing entry started, so it gets whatever
        // extras the Me tab passes.
        MyTestActivity activity = Robolectric.buildActivity(MyTestActivity.class, awaitStarted(main)).setup().get();
        return activity.getFragment(5).getView();
    }

    @Test
    public void testingLoadsItsSecondPageOnScroll() throws Exception {
        View testing = openTesting();
        // Eight cards make one full first page, matching limit=8 in the request.
        await(() -> texts(testing, R.id.game_name).size() == 8);
        RecyclerView list = MineTestSupport.find(testing, RecyclerView.class, new ArrayList<>()).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last card makes the list ask for the next page, at offset 8.
        await(() -> StubServer.requests().toString().contains("user_research_status=5&limit=8&offset=8"));
        // the second page's last test
        await(() -> {
            // The list is scrolled again on each poll, because the last position moves as the
            // second page's cards are added.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(testing, R.id.game_name).contains("机甲纪元 首测");
        });
    }

    @Test
    public void aSecondPageThatFailsEndsTheFooterLoading() throws Exception {
        View testing = openTesting();
        // The first page is asked for; the second, which the list asks for once the first is
        // shown (the main looper has not run on yet), fails.
        for (int i = 0; i < 100 && !StubServer.requests().toString().contains("status=5&limit=8&offset=0"); i++) {
            // This polls up to 100 times, 50 ms apart (about five seconds), until the offset-0
            // request is recorded. That way the failure set next falls on the second page rather
            // than the first.
            Thread.sleep(50);
        }
        // The next request to this path answers 500.
        StubServer.failNext("/aoligame/my_tab/research_records", 500);
        String noMore = testing.getContext().getString(R.string.mine_footer_no_more_content);
        RecyclerView list = MineTestSupport.find(testing, RecyclerView.class, new ArrayList<>()).get(0);
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(testing, R.id.footer_content).contains(noMore);
        });
        // This shows the footer changed because the offset-8 request was made and failed, not
        // because no second page was ever asked for.
        assertTrue(StubServer.requests().toString().contains("status=5&limit=8&offset=8"));
    }
}
