/*
 * Opens a seeded game from its detail page and waits for the stream to be ready. It then taps the
 * render surface and checks that the pod's room received a touch packet with normalized
 * coordinates. Finally it pushes a message from the pod to the client and waits until the game
 * view reflects the new mouse state. The room id read from the first recorded session links the
 * client side to the messages the stub routes store.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.cloudplay.base.CloudPlayView;
import com.bytedance.xplay.base.XplayView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlayRoutes;
import stubserver.StubServer;

/** P5: a touch on the stream goes up the pod's data channel, and the pod's message comes back down. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayDataChannelTest {

    @Test
    public void aTouchReachesThePodAndThePodsMessageComesBack() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1001"));
        // The loading group hides once the session is up, so the first recorded session can safely
        // supply the room id.
        PlayTests.await(() -> game.findViewById(R.id.play_loading_group).getVisibility() == View.GONE);
        String room = PlayRoutes.sessions().get(0).get("room_id").getAsString();

        XplayView gameView = game.findViewById(R.id.game_view);
        CloudPlayView player = (CloudPlayView) gameView.getChildAt(0);
        // The coordinates are computed from the render view's size, so the view must be present
        // and laid out with a nonzero width first.
        PlayTests.await(() -> render(player) != null && render(player).getWidth() > 0);
        View render = render(player);
        // The tap lands a quarter of the way across and halfway down the render view, offset by
        // its left and top edges. The packet should therefore carry about 0.25 and 0.5.
        float x = render.getLeft() + render.getWidth() / 4f;
        float y = render.getTop() + render.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // dispatchTouchEvent returns true only if the game view consumed the down event.
        assertTrue(gameView.dispatchTouchEvent(down));

        PlayTests.await(() -> touch(room) != null);
        // event_data is a JSON string inside the packet, so it is parsed a second time to get the
        // array of points. A single down event should produce exactly one point.
        JsonArray points = JsonParser.parseString(touch(room).get("event_data").getAsString()).getAsJsonArray();
        assertEquals(1, points.size());
        assertEquals(0.25, points.get(0).getAsJsonObject().get("x").getAsDouble(), 0.01);
        assertEquals(0.5, points.get(0).getAsJsonObject().get("y").getAsDouble(), 0.01);

        // The pod says the game took the mouse pointer; the message comes back on the next poll.
        JsonObject mouse = new JsonObject();
        mouse.addProperty("command", 11);
        mouse.addProperty("state", 1);
        PlayRoutes.sendToClient(room, mouse);
        // The message sent through the room must reach the game view and change its mouse state to
        // 1.
        PlayTests.await(() -> gameView.getGameMouseState() == 1);
    }

    /**
     * This checks only direct children and returns the first SurfaceView, or null until the player
     * has added one.
     */
    private static View render(ViewGroup player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof SurfaceView) {
                return player.getChildAt(i);
            }
        }
        return null;
    }

    /** The first touch packet (op_type 0) the pod received in the room, or null. */
    private static JsonObject touch(String room) {
        // Messages are scanned in the order the room received them, so a later touch never
        // replaces the first one.
        for (String message : PlayRoutes.received(room)) {
            JsonObject packet = JsonParser.parseString(message).getAsJsonObject();
            if (packet.get("op_type").getAsInt() == 0) {
                return packet;
            }
        }
        return null;
    }
}
