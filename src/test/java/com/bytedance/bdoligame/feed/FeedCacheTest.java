/*
 * Checks that the Home tab's categories come from the local cache on a cold start. A first
 * MainActivity loads the feed from the stub so the categories are stored. The categories request
 * is then delayed 3000 ms, and a new MainActivity must show all four pages within 2500 ms, a time
 * only the cache can meet.
 */
package com.bytedance.bdoligame.feed;

import static com.bytedance.bdoligame.feed.HomeFeedTest.await;
import static com.bytedance.bdoligame.feed.HomeFeedTest.names;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Home tab's Room cache: a cold start shows the cached categories before the network answers. */
@RunWith(RobolectricTestRunner.class)
public class FeedCacheTest {

    @Test
    public void coldStartShowsCachedCategoriesFirst() throws Exception {
        StubServer.start();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> names(first).contains("星海远征 首测"));
        // Finishing the first activity leaves its stored categories for the second one to read.
        first.finish();

        StubServer.delayNext("/aoligame/homepage/categories", 3000);
        long start = System.currentTimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.view_pager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        // The limit sits below the 3000 ms delay, so only pages built from the cache can pass.
        assertTrue(System.currentTimeMillis() - start < 2500);
    }
}
