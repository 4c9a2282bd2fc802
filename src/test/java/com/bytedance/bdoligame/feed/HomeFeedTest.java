/*
 * Drives the main screen's Home tab against StubServer. Static helpers walk the decor view tree
 * and the fragment manager and count logged requests; the offline test reuses them. The test
 * forces the first list request to fail and retries from the error page, then checks the tabs,
 * paging and its end, list re-creation after tab switches, and the intent a card starts.
 */
package com.bytedance.bdoligame.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The main screen's Home tab: categories as tabs, each with its paged list of game tests. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Polls up to 200 times, 50 ms apart, idling the main looper each round so posted UI work
     * runs. The last assertion fails the test if the condition never held within about 10 s.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk over the tree. A view is collected only if it has the type and isShown, but
     * children of hidden groups are still visited; they fail isShown themselves. It returns the
     * list passed in, so callers can pass a fresh one inline.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Texts of the shown TextViews with id test_name, in tree order. Only cards on screen count,
     * so scrolled-off items are missing.
     */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getId() == R.id.test_name) {
                names.add(view.getText().toString());
            }
        }
        return names;
    }

    static RecyclerView list(Activity activity) {
        // Takes the first shown RecyclerView in tree order and throws IndexOutOfBoundsException
        // when none is shown.
        return find(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
    }

    /**
     * Matches by label rather than by id, so it finds the refresh button of whichever empty page
     * shows. It returns null when none shows, which await polls on.
     */
    static TextView retry(Activity activity) {
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(activity.getString(R.string.empty_page_refresh))) {
                return view;
            }
        }
        return null;
    }

    /**
     * Counts logged list-page requests. The trailing "?" in the match restricts the count to
     * requests that carry a query string.
     */
    static int pageRequests() {
        int count = 0;
        for (String request : StubServer.requests()) {
            count += request.contains("/aoligame/homepage/researches?") ? 1 : 0;
        }
        return count;
    }

    /** The list of the tab for this category. */
    static RecyclerView listOf(MainActivity main, String categoryId) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedListFragment && categoryId.equals(((FeedListFragment) fragment).categoryId)) {
                return ((FeedListFragment) fragment).getPullToRefreshRecyclerView();
            }
        }
        return null;
    }

    /**
     * Clicks every shown TextView under tab_layout whose text equals the name, then idles the main
     * looper once so the tab switch settles before the next tap.
     */
    static void tapTab(Activity activity, String name) {
        for (TextView view : find(activity.findViewById(R.id.tab_layout), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(name)) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsCategoriesAndPagedTestsWithRetryAndACardOpensTheDetail() throws Exception {
        StubServer.start();
        // Only the next list-page request answers 503, so the first list shows its error page and
        // the retry's request succeeds.
        StubServer.failNext("/aoligame/homepage/researches", 503);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first list's request fails: its error page retries
        await(() -> retry(main) != null);
        retry(main).performClick();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(3, find(nav, TextView.class, new ArrayList<>()).size());

        ViewPager pages = main.findViewById(R.id.view_pager);
        // The category request is expected to yield four tabs.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        await(() -> names(main).contains("星海远征 首测"));

        RecyclerView list = list(main);
        // Scrolling to the last item triggers paging. The first page is expected to end at ten
        // items, so the next request carries offset=10, and the list must then reach at least 12
        // items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> StubServer.requests().toString().contains("offset=10"));
        await(() -> list.getAdapter().getItemCount() >= 12);
        // Request count after the second page. A further scroll to the end, with idles and a 300
        // ms wait for any background request, must leave it unchanged, which means the list knows
        // it reached its end.
        int pageRequests = pageRequests();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(pageRequests, pageRequests());

        // the tab's view made again after the other tabs were shown still has all its tests
        int all = list.getAdapter().getItemCount();
        for (String tab : new String[]{"招募中", "往期测试", "即将开测", "测试中"}) {
            tapTab(main, tab);
        }
        // The category "1" list must be a new view yet hold the same item count as before the
        // taps, so the reloaded view kept every page, not just the first.
        await(() -> listOf(main, "1") != null && listOf(main, "1") != list && listOf(main, "1").getAdapter().getItemCount() == all);

        // This scrolls the original list reference, while the cell is then searched anywhere in
        // the decor view.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        await(() -> main.getWindow().getDecorView().findViewById(R.id.game_cell) != null);
        main.getWindow().getDecorView().findViewById(R.id.game_cell).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back and its class and id extra are checked.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bytedance.bdoligame.detail.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
    }
}
