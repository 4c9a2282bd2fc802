/*
 * Buys a Cube game from the detail page of game 1002 against the stub server. The footer click
 * opens CubeLoginActivity with a signed link, and the sign-in page's redirect is handed to the
 * WebView client, which starts the goods, order and delivery requests. The stub keeps the order
 * unpaid, so the first pass must end in a failure toast with no play route and no sale. After
 * markPaid, a second footer click must start the play intent and post the sale. TestMineService
 * holds the Cube id that the flow posts back.
 */
package com.bytedance.bdoligame.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.bdoligame.detail.net.ApiConstants;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.play.GameActivity;
import com.bytedance.mpaas.mine.IMineService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.CubeRoutes;
import stubserver.StubServer;

/**
 * D4: a Cube PC game: the Cube web sign-in, then the goods, the order and its delivery. The Cube
 * order service answers unpaid, so the flow ends at the code's failure path; only after the test
 * marks the order paid does it reach the play route and report the sale; the game opens in landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class CubeOrderTest {

    /** The user's service as far as the Cube flow needs it; MineServiceImpl is not in the build yet. */
    static final class TestMineService implements IMineService {
        /**
         * Zero until postCubeId stores the id returned by the sign-in flow; the test later
         * requires it to be positive and formats it into the expected start parameter.
         */
        long cubeId;
        /**
         * Returned by getMobilePhone; the sign-in link must carry exactly this value as
         * "userphone".
         */
        String mobilePhone = "13800000001";

        @Override
        public long getCubeId() {
            return cubeId;
        }

        @Override
        public void postCubeId(long id, CubeIdCallback callback) {
            // The id is stored before the callback runs, so code reacting in onCubeId already sees
            // it through getCubeId.
            cubeId = id;
            callback.onCubeId(id);
        }

        @Override
        public boolean isInSmartisan2000() {
            return false;
        }

        @Override
        public void hasSelectGameGenres(GenresCallback callback) {
            callback.onResult(true);
        }

        @Override
        public String getMobilePhone() {
            return mobilePhone;
        }

        @Override
        public void setMobilePhone(String phone) {
            mobilePhone = phone;
        }
    }

    static String toast() {
        // Reads the latest toast's text through the toast_text view of its custom layout; a toast
        // must already have been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The sign-in page as the WebView would load it; it sends the browser on to the redirect URL. */
    static String signInRedirect(Uri page) throws Exception {
        String html;
        // The stub's base URL from start() is joined with the link's encoded path and query, so
        // the sign-in page is fetched from the stub with its escaping intact.
        try (InputStream in = new URL(StubServer.start() + page.getEncodedPath() + "?" + page.getEncodedQuery()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text after the first "url=" up to the next double quote, so the page must
        // contain a quoted redirect of that form.
        int start = html.indexOf("url=") + 4;
        return html.substring(start, html.indexOf('"', start));
    }

    @Test
    public void cubeSignInReachesTheOrderWhichStaysUnpaid() throws Exception {
        StubServer.start();
        TestMineService mine = new TestMineService();
        // Registered before the detail page opens, so every IMineService lookup in the flow gets
        // this instance and its fields can be inspected afterwards.
        ServiceManager.registerService(IMineService.class, () -> mine);

        GameDetailActivity page = GameDetailTest.open("1002");
        page.findViewById(R.id.footer_color).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(CubeLoginActivity.class.getName(), login.getComponent().getClassName());
        Uri loginUri = Uri.parse(login.getStringExtra("cubeLoginUri"));
        assertEquals("/game/auth/200820", loginUri.getPath());
        assertEquals("13800000001", loginUri.getQueryParameter("userphone"));
        assertEquals(ApiConstants.loginUrl, loginUri.getQueryParameter("redirecturl"));
        // The signature is checked only for its length of 32 characters, not its value.
        assertEquals(32, loginUri.getQueryParameter("sign").length());

        CubeLoginActivity cube = Robolectric.buildActivity(CubeLoginActivity.class, login).setup().get();
        WebView webView = ((com.bytedance.bytewebview.WebView) cube.findViewById(R.id.cube_login_content)).getWebView();
        // The activity must load the link exactly as the intent carried it.
        assertEquals(loginUri.toString(), shadowOf(webView).getLastLoadedUrl());
        // Handing the redirect to shouldOverrideUrlLoading takes the place of the WebView
        // following the page, which does not run here; this call starts the goods, order and
        // delivery requests.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, signInRedirect(loginUri));

        // The flow finishes asynchronously, so the test polls until the sign-in screen is
        // finishing before it checks the toast, the id and the requests.
        GameDetailTest.await(cube::isFinishing);
        assertEquals("游戏授权失败:" + ApiConstants.serverErrorMessage, toast());
        assertTrue(mine.cubeId > 0);
        String requests = StubServer.requests().toString();
        assertTrue(requests.contains("/product/details/201106?"));
        assertTrue(requests.contains("/Order/Create/201106?"));
        assertTrue(requests.contains("/order/deliver/201106?"));
        // The stub keeps the order under this key, which ends in the game id 1002.
        String mchOrderId = "aoli_10001_1002";
        assertFalse(CubeRoutes.order(mchOrderId).get("paid").getAsBoolean());
        assertEquals("600", CubeRoutes.order(mchOrderId).get("saleprice").getAsString());
        // An unpaid order must neither start a game from the sign-in screen nor post a sale.
        assertNull(shadowOf(cube).getNextStartedActivity());
        assertNull(StubServer.lastBody("/aoligame/homepage/sales"));

        // Paid by the test's own call: the saved Cube id and token are used again, the order is
        // delivered, the game route starts and the sale is reported.
        CubeRoutes.markPaid(mchOrderId);
        page.findViewById(R.id.footer_color).performClick();
        // The sale is posted after the play route starts, so waiting for its body also guarantees
        // that the play intent is already recorded.
        GameDetailTest.await(() -> StubServer.lastBody("/aoligame/homepage/sales") != null);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals("snssdk3239://play/game", play.getData().toString());
        Map<?, ?> extra = (Map<?, ?>) play.getSerializableExtra("extra");
        // The token is read from the same preferences file and key the flow saves it under; the
        // default of "" keeps a missing token from matching a real one.
        String token = page.getSharedPreferences(ApiConstants.cubeInfoPrefsName, 0).getString(ApiConstants.cubeTokenKey, "");
        // The expected StartAppParam is the string resource formatted with the Cube id first and
        // the token second.
        assertEquals(String.format(page.getString(R.string.start_cube_game_param), mine.cubeId, token), extra.get("StartAppParam"));
        assertTrue(CubeRoutes.order(mchOrderId).get("delivered").getAsBoolean());
        assertTrue(StubServer.lastBody("/aoligame/homepage/sales").contains("\"research_id\":1002"));
        // A 90° game: it opens in landscape.
        MineTestSupport.recordTrackerEvents();
        // Only create() runs here, and that is enough for the requested orientation to be set.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, play).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }
}
