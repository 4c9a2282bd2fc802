/*
 * Signs in, opens the main screen and waits until StubServer has logged the categories request,
 * then clears the shadowed active network so the first list load finds no connection. It waits for
 * the empty page's refresh label, checks the page shows the no-network text, then restores the
 * saved network info and taps refresh, expecting a known test name in the list. The polling and
 * lookup helpers come from HomeFeedTest.
 */
package com.bytedance.bdoligame.feed;

import static com.bytedance.bdoligame.feed.HomeFeedTest.await;
import static com.bytedance.bdoligame.feed.HomeFeedTest.names;
import static com.bytedance.bdoligame.feed.HomeFeedTest.retry;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The Home tab without a network: the list's network page, whose retry loads once it is back. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedOfflineTest {

    @Test
    public void offlineTheListShowsTheNetworkPageAndItsRetryLoads() throws Exception {
        MineTestSupport.signIn("13800000001");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before it is cleared, so the retry step can put the same network info back.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the categories come; the network goes before the app asks for the first list
        for (int i = 0; i < 200 && !StubServer.requests().toString().contains("/aoligame/homepage/categories"); i++) {
            Thread.sleep(50);
        }
        // The test expects a null active network to read as offline: the assertion below needs the
        // no-network text on the list's empty page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        await(() -> retry(main) != null);
        assertTrue(MineTestSupport.texts(main.getWindow().getDecorView(), R.id.empty_page_text)
                .contains(main.getString(R.string.empty_page_without_network)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network comes back before the click, so this retry's request is expected to reach
        // StubServer and fill the list.
        retry(main).performClick();
        await(() -> names(main).contains("星海远征 首测"));
    }
}
