/*
 * Checks that the play SDK's monitor events reach the stub monitor server, that leaving a game
 * releases and unlocks its session, and that the SDK's own lock, unlock and client-key calls work
 * against the stub. The game is opened from the detail page and waited on until loading ends. The
 * x_token of its first session is then reused for the unlock body and for the later lock and
 * unlock. The SDK calls run after the game has been left, so the locked session is the second one
 * recorded. XplayManager.release ends the test.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bytedance.xplay.auth.AuthClient;
import com.bytedance.xplay.base.XplayManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.MonitorRoutes;
import stubserver.PlayRoutes;
import stubserver.StubServer;

/**
 * P4: the SDK's monitor events reach the monitor server; leaving a game releases its session on
 * the play service; the SDK's lock, unlock and client key.
 */
@RunWith(RobolectricTestRunner.class)
public class XplaySdkTest {

    @Test
    public void exitReleasesTheSessionAndTheSdkLocksAndUnlocks() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1001"));
        PlayTests.await(() -> game.findViewById(R.id.play_loading_group).getVisibility() == View.GONE);
        JsonObject session = PlayRoutes.sessions().get(0);
        // The token is kept for the unlock check and for the SDK's own lock and unlock, which name
        // the same token.
        String xToken = session.get("x_token").getAsString();

        // The SDK's monitor events (its stats as data, its category events) reach the monitor server and are kept.
        List<JsonObject> xplayEvents = new ArrayList<>();
        PlayTests.await(() -> {
            // The list is rebuilt on every poll, because the monitor server keeps receiving events
            // while the test waits.
            xplayEvents.clear();
            for (JsonObject event : MonitorRoutes.monitorEvents()) {
                // Events without an aid give null, which never equals the aid string, so they are
                // skipped.
                if ("YOUR_MONITOR_AID".equals(event.has("aid") ? event.get("aid").getAsString() : null)) {
                    xplayEvents.add(event);
                }
            }
            // At least one matching event must carry data and at least one must carry a category;
            // one event may satisfy both.
            return xplayEvents.stream().anyMatch(e -> e.has("data")) && xplayEvents.stream().anyMatch(e -> e.has("category"));
        });

        // Back asks first; confirming leaves the room and unlocks the session.
        game.finish();
        Dialog exit = PlayTests.dialogTitled("您确定退出当前游戏？想继续参与测试可在【我的-测试中】查看");
        assertNotNull(exit);
        exit.findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_confirm).performClick();
        assertTrue(game.isFinishing());
        PlayTests.await(() -> PlayRoutes.sessions().get(0).get("released").getAsBoolean());
        // The unlock request's body must name this session's token.
        assertTrue(StubServer.lastBody("/cloud/get_init_param_unlock").contains(xToken));
        PlayTests.await(() -> !PlayRoutes.sessions().get(0).get("joined").getAsBoolean());

        // The SDK's own lock: a locked session for the token, then released again.
        List<String> results = new ArrayList<>();
        // The package argument carries a sub channel after "###", and the stub records the part
        // after it as the session's sub_channel.
        XplayManager.tryLock("3239", "com.example.starsea###aoli_test", null, xToken, 600, new XplayManager.LockCallback() {
            @Override
            public void onSuccess() {
                results.add("locked");
            }

            @Override
            public void onFailure(int code, String reason) {
                results.add("failed " + code);
            }
        });
        PlayTests.await(() -> !results.isEmpty());
        assertEquals("locked", results.get(0));
        // The game's session is index 0, so the SDK's lock is the second recorded session.
        JsonObject locked = PlayRoutes.sessions().get(1);
        assertTrue(locked.get("lock").getAsBoolean());
        assertEquals("aoli_test", locked.get("sub_channel").getAsString());
        // Unlock passes the package and the sub channel separately, and must release the same
        // second session.
        XplayManager.unlock("3239", "com.example.starsea", "aoli_test", xToken);
        PlayTests.await(() -> PlayRoutes.sessions().get(1).get("released").getAsBoolean());

        AuthClient.queryClientKey("3239", "com.example.starsea", true);
        // hasClientKey turns true once the key query has been answered.
        PlayTests.await(() -> AuthClient.hasClientKey("3239", "com.example.starsea"));
        XplayManager.release();
    }
}
