/*
 * Plays a seeded game from its detail page with a set pod latency and checks each stage. It
 * verifies the title and landscape orientation, the token and init-param requests tied to one
 * session, and the latency badge. It then makes one poll fail to bring up the reconnect dialog,
 * and checks that after a retry the lower latency shows with no dialog. A second game opened by
 * route for a package the device cannot run must show the unsupported dialog. The stub server's
 * request log and PlayRoutes sessions are the evidence read throughout.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.PlayRoutes;
import stubserver.StubServer;

/** P1: a seeded game played from its detail page (landscape, latency, reconnect), and a game the device cannot play. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void aSeededGamePlaysThroughTheRtcStandInAndAnUnsupportedOneSaysSo() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        // The route built from game 1001's detail page must resolve to GameActivity.
        Intent play = PlayTests.playRouteFromDetail("1001");
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        // The latency is set before the game opens, so the first measurements already use 60 ms.
        PlayRoutes.setPodLatency(60);
        GameActivity game = PlayTests.open(play);
        assertEquals("星海远征 首测", ((TextView) game.findViewById(R.id.tv_play_game_name)).getText().toString());
        // Its detail page names it a 90° game: it opens in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        // Token, init params, the RTC room joined and the first frame: the loading screen goes.
        PlayTests.await(() -> game.findViewById(R.id.play_loading_group).getVisibility() == View.GONE);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("GET /aoligame/users/x_tokens?package_name=com.example.starsea")));
        JsonObject session = PlayRoutes.sessions().get(0);
        assertEquals("com.example.starsea", session.get("package_name").getAsString());
        assertTrue(session.get("joined").getAsBoolean());
        // The init-param request must carry the x_token recorded for the session, which ties the
        // token fetch to the init call.
        assertTrue(StubServer.lastBody("/cloud/get_init_param").contains(session.get("x_token").getAsString()));

        // The stats the RTC stand-in measures show as the latency badge: twice the data channel's time.
        TextView speed = game.findViewById(R.id.tv_play_net_speed);
        // The badge shows twice the data channel's time, and 2 × 60 = 120, so it must reach at
        // least 120.
        PlayTests.await(() -> speed.getVisibility() == View.VISIBLE && Integer.parseInt(speed.getText().toString()) >= 120);
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_play_net_state).getVisibility());

        // The pod goes silent (a failed poll): 999+ and the reconnect dialog; 重试, and once the pod
        // answers again the badge shows its latency and the dialog stays away.
        String reconnect = "服务器连接失败哟，请检查手机网络后重试";
        // Only the next poll fails, and that one failure is enough to show 999+ and the reconnect
        // dialog.
        StubServer.failNext("/rtc/v1/poll", 500);
        PlayTests.await(() -> PlayTests.dialogTitled(reconnect) != null);
        assertEquals("999+", speed.getText().toString());
        // Latency is lowered to 20 before the retry, so after it the badge should show about 2 ×
        // 20 = 40, below 120.
        PlayRoutes.setPodLatency(20);
        PlayTests.dialogTitled(reconnect).findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_confirm).performClick();
        PlayTests.await(() -> !"999+".equals(speed.getText().toString()) && Integer.parseInt(speed.getText().toString()) < 120);
        // The main looper is advanced by 11 seconds of virtual time so that any delayed reconnect
        // check runs. The dialog must still be absent and the badge still below 120.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNull(PlayTests.dialogTitled(reconnect));
        assertTrue(Integer.parseInt(speed.getText().toString()) < 120);

        // This route is built by hand for the cg_1003 game and its own package, which the device
        // cannot play.
        Intent unsupported = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//play/game")
                .withParam("game_name", "花间物语 招募").withParam("game_id", "cg_1003")
                .withParam("package_name", "com.example.flowertale").withParam("game_channel", "aoli_test").buildIntent();
        GameActivity other = PlayTests.open(unsupported);
        String title = other.getString(R.string.device_no_support);
        PlayTests.await(() -> PlayTests.dialogTitled(title) != null);
        assertNotNull(PlayTests.dialogTitled(title));
        // The init-param request is still sent for the other package before the unsupported dialog
        // appears.
        assertTrue(StubServer.lastBody("/cloud/get_init_param").contains("com.example.flowertale"));
    }
}
