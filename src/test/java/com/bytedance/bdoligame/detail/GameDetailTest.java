/*
 * Holds the helpers the detail tests share and checks the detail page. detail builds the page's
 * intent through SmartRouter's "//detail/gameDetail" route, and open builds the activity and waits
 * until either the content or the error page is visible. await polls a condition while idling the
 * main looper, and text reads a TextView. The test shows game 1001, turns on the online-check
 * setting to hide welfare, fails 1003 once and retries from the error page, and opens an unknown
 * id.
 */
package com.bytedance.bdoligame.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.settings.CommonSetting;
import com.bytedance.news.common.settings.j_2;
import com.bytedance.router.SmartRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** D1: the detail page of a seeded test, welfare hidden in review mode, the error page and retry. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
        // round so posted callbacks run; the final assertTrue fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent detail(String id) {
        return SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//detail/gameDetail")
                .withParam("id", id).withParam("enter_from", "test").buildIntent();
    }

    static GameDetailActivity open(String id) throws InterruptedException {
        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, detail(id)).setup().get();
        // Waiting for either view lets the same helper serve pages that load and pages that fail.
        await(() -> page.findViewById(R.id.all_info).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);
        return page;
    }

    static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSeededTestHidesWelfareInReviewModeAndRetriesAfterAnError() throws Exception {
        StubServer.start();
        GameDetailActivity page = open("1001");
        assertEquals("星海远征 首测", text(page, R.id.game_test_name));
        LinearLayout tags = page.findViewById(R.id.game_tags);
        assertEquals(3, tags.getChildCount());
        assertEquals("科幻", ((TextView) tags.getChildAt(2)).getText().toString());
        assertTrue(text(page, R.id.game_test_time).matches("\\d{4}年\\d{2}月\\d{2}日——\\d{4}年\\d{2}月\\d{2}日"));
        assertEquals("驾驶战舰穿越星海，与伙伴一起探索未知星域。", text(page, R.id.game_introduce));
        assertEquals(View.VISIBLE, page.findViewById(R.id.game_welfare_info).getVisibility());
        assertEquals("参与测试即可获得50元京东卡", text(page, R.id.game_welfare));
        assertEquals(page.getString(R.string.footer_cant_test_status), text(page, R.id.game_status1));

        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 1));
        // fetch requests the settings from the stub again; it completes asynchronously, so the
        // test waits until the parsed CommonSetting reports in_check.
        j_2.fetch();
        await(() -> j_2.a(CommonSetting.class).getOnlineConfig().isInCheck());
        GameDetailActivity reviewed = open("1001");
        assertEquals(View.GONE, reviewed.findViewById(R.id.game_welfare_info).getVisibility());
        // The stub value goes back to 0, but no new fetch follows in this test.
        StubServer.setSetting("aoli_online_check", Collections.singletonMap("in_check", 0));

        // Only the next request to this path fails with 503, so the first load shows the load-fail
        // page and the retry succeeds.
        StubServer.failNext("/aoligame/homepage/researches/1003", 503);
        GameDetailActivity failed = open("1003");
        EmptyPageView error = failed.findViewById(R.id.error_page);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(EmptyPageView.TYPE_LOAD_FAIL, error.getType());
        error.findViewById(R.id.empty_page_recommend).performClick();
        await(() -> failed.findViewById(R.id.all_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("花间物语 招募", text(failed, R.id.game_test_name));

        // An id the stub has no research for ends on the error page with the content hidden.
        GameDetailActivity unknown = open("9999");
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.error_page).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.all_info).getVisibility());
    }
}
