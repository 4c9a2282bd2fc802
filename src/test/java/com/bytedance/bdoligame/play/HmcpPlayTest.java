/*
 * Covers a game the play route sends to the Hmcp platform (research id 1018). The happy path
 * checks the startup call order on HmcpRoutes, then the video view and its stream request. It also
 * changes the resolution, checks the access link opens and closes, releases the instance on exit,
 * and has the trial check refuse. Further tests fail a chosen stub path once with failNext: the
 * device-info call at start, and a resolution change. Another puts a number where the stub's
 * config holds a string. State is read back from HmcpRoutes through access() and actions().
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.widgets.HmcpVideoView;
import com.privilin.hmcp.widgets.TextureRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.HmcpRoutes;
import stubserver.StubServer;

/** P6: a game the play server gives to the HMY (HMCP) platform, its access link, its trial check and server errors. */
@RunWith(RobolectricTestRunner.class)
public class HmcpPlayTest {

    @Test
    public void anHmyGameAppliesPlaysChangesResolutionAndStops() throws Exception {
        StubServer.start();
        PlayTests.Tracker tracker = PlayTests.tracker();
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1018"));
        // A 0° game: it stays in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, game.getRequestedOrientation());

        // Device id, global and game config, speed test and apply: the instance's streams play.
        PlayTests.await(() -> game.findViewById(R.id.play_loading_group).getVisibility() == View.GONE);
        // Only the first five calls are fixed in order; later calls such as changeResolution are
        // checked by membership.
        assertEquals(List.of("getDeviceInfo", "getConfig", "getConfig", "speedMeasure", "apply"), actions().subList(0, 5));
        HmcpVideoView video = PlayTests.find(game.getWindow().getDecorView(), HmcpVideoView.class);
        assertNotNull(video);
        assertNotNull(PlayTests.find(video, TextureRenderView.class));
        PlayTests.await(video::isPlaying);
        JsonObject instance = HmcpRoutes.instances().get(0);
        long cid = instance.get("cid").getAsLong();
        String chosen = instance.get("resolution").getAsString();
        assertTrue(instance.get("bitRate").getAsInt() > 0);
        // The stream is fetched for this instance's cid at the resolution the instance was given.
        assertTrue(StubServer.requests().contains("GET /hmcp/stream/" + cid + "/video?resolution=" + chosen));
        assertEquals(3, HmcpManager.getInstance().getResolutionDatas().size());
        assertTrue(tracker.events.contains("cloud_game_launch"));
        // The instance's access link is open.
        PlayTests.await(() -> "open".equals(access()));
        assertTrue(StubServer.requests().contains("GET /hmcp/access/" + cid));

        // Another resolution: the instance changes to it and its new stream plays.
        String target = "1".equals(chosen) ? "3" : "1";
        ResolutionInfo wanted = null;
        // The loop keeps the last match, and wanted stays null if no resolution has the target id.
        for (ResolutionInfo info : HmcpManager.getInstance().getResolutionDatas()) {
            if (info.id.equals(target)) {
                wanted = info;
            }
        }
        video.onSwitchResolution(1, wanted, 0);
        PlayTests.await(() -> StubServer.requests().contains("GET /hmcp/stream/" + cid + "/video?resolution=" + target));
        // The stub's instance now records the target, so the change went through the server and
        // not only the player.
        assertEquals(target, HmcpRoutes.instances().get(0).get("resolution").getAsString());
        assertTrue(actions().contains("changeResolution"));
        PlayTests.await(video::isPlaying);

        // Leaving the game stops the instance.
        game.finish();
        // Finishing first shows the exit confirmation; only confirming it stops the instance.
        Dialog exit = PlayTests.dialogTitled("您确定退出当前游戏？想继续参与测试可在【我的-测试中】查看");
        exit.findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_confirm).performClick();
        PlayTests.await(() -> HmcpRoutes.instances().get(0).get("released").getAsBoolean());
        PlayTests.await(() -> "closed".equals(access()));
        assertFalse(video.isPlaying());

        // The trial check refuses with the server's reason.
        List<String> results = new ArrayList<>();
        UserInfo user = new UserInfo();
        // The Hmcp user id is the tracker's user id with the hmu_ prefix.
        user.uId = "hmu_" + PlayTests.USER_ID;
        HmcpManager.getInstance().getGameArchiveStatus("com.example.mistisle.hmcp", user, new OnSaveGameCallBackListener() {
            @Override
            public void success(boolean result) {
                results.add("success " + result);
            }

            @Override
            public void fail(String msg) {
                results.add(msg);
            }
        });
        // Either callback adds one entry, so the wait ends on the first answer.
        PlayTests.await(() -> !results.isEmpty());
        // Exactly one entry, the server's refusal message, must arrive, with no success entry.
        assertEquals(List.of("该游戏暂未开放试玩"), results);
    }

    @Test
    public void aServerErrorAtInitShowsTheReconnectDialog() throws Exception {
        StubServer.start();
        PlayTests.Tracker tracker = PlayTests.tracker();
        // Only the next device-info request fails, so the first step of startup gets a 500.
        StubServer.failNext("/hmcp/getDeviceInfo/Android", 500);
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1018"));
        String title = "服务器连接失败哟，请检查手机网络后重试";
        PlayTests.await(() -> PlayTests.dialogTitled(title) != null);
        assertTrue(tracker.events.contains("cloud_game_connect_error"));
        // The loading group stays visible, and no instance was ever applied.
        assertEquals(View.VISIBLE, game.findViewById(R.id.play_loading_group).getVisibility());
        assertTrue(HmcpRoutes.instances().isEmpty());
    }

    @Test
    public void aRefusedResolutionChangeGoesToTheErrorPath() throws Exception {
        StubServer.start();
        // The reset clears earlier tests' instances, so instances().get(0) is this game's.
        StubServer.reset();
        PlayTests.tracker();
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1018"));
        PlayTests.await(() -> "open".equals(access()));
        JsonObject instance = HmcpRoutes.instances().get(0);
        ResolutionInfo wanted = null;
        for (ResolutionInfo info : HmcpManager.getInstance().getResolutionDatas()) {
            // This picks the last resolution that differs from the instance's current one.
            if (!info.id.equals(instance.get("resolution").getAsString())) {
                wanted = info;
            }
        }
        // The path holds the cid, the wanted id and its resolution, matching the request the
        // player makes for the change. Only that request is failed.
        String path = "/hmcp/changeResolution/" + instance.get("cid").getAsLong() + "/" + wanted.id + "/" + wanted.resolution;
        StubServer.failNext(path, 500);
        HmcpVideoView video = PlayTests.find(game.getWindow().getDecorView(), HmcpVideoView.class);
        video.onSwitchResolution(1, wanted, 0);
        // The failure closes the access link and goes to the player's error path (its retry prompt,
        // 100201002, recorded to Countly); the game plays on at its resolution.
        PlayTests.await(() -> "closed".equals(access()));
        PlayTests.await(() -> HmcpRoutes.countlyEvents().toString().contains("100201002"));
        assertTrue(StubServer.requests().contains("POST " + path));
        // The stub's resolution is unchanged, so the refused change left the instance as it was.
        assertEquals(instance.get("resolution"), HmcpRoutes.instances().get(0).get("resolution"));
        assertTrue(video.isPlaying());
        assertFalse(game.isFinishing());
        StubServer.reset();
    }

    @Test
    public void aNumberInTheConfigsSettingsStillPlays() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        // The stub's static config is reached by reflection so its kv_map can hold delay_time as a
        // number.
        Field field = HmcpRoutes.class.getDeclaredField("config");
        field.setAccessible(true);
        JsonObject settings = ((JsonObject) field.get(null)).getAsJsonObject("kv_map");
        settings.addProperty("delay_time", 120);
        try {
            PlayTests.open(PlayTests.playRouteFromDetail("1018"));
            PlayTests.await(() -> "open".equals(access()));
        } finally {
            // The string is put back in finally, so later tests see the stub's usual config even
            // if this one fails.
            settings.addProperty("delay_time", "120");
        }
    }

    /** The state of the first instance's access link on the server, or null before it connects. */
    private static String access() {
        // This reads only the first instance, and returns null until the instance exists and has
        // an access field.
        JsonObject instance = HmcpRoutes.instances().isEmpty() ? null : HmcpRoutes.instances().get(0);
        return instance == null || !instance.has("access") ? null : instance.get("access").getAsString();
    }

    private static List<String> actions() {
        // Call names come out in the order the stub recorded them.
        List<String> actions = new ArrayList<>();
        for (JsonObject call : HmcpRoutes.calls()) {
            actions.add(call.get("action").getAsString());
        }
        return actions;
    }
}
