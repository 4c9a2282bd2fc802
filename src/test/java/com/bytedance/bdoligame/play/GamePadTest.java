/*
 * Robolectric tests that open a game activity from game 1001's detail page against a started stub
 * server, then drive input through the on-screen pad's views, a fake USB keyboard and mouse hover
 * events. Each test then checks the JSON packets the stub server recorded for the session's room,
 * sorted by their op type. The pad must get a pre-draw pass before its child views exist or have a
 * size, so each test calls dispatchOnPreDraw before touching them. The helpers at the bottom parse
 * each recorded message, then parse its event_data string as a second JSON object. The first test
 * also pushes a vibration command to the client and hides the overlay; the second tears the
 * activity down and resets the server.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.cloudplay.gamepad.GamePadView;
import com.bytedance.cloudplay.gamepad.rocker.ButtonPadView;
import com.bytedance.cloudplay.gamepad.rocker.DirectionPadView;
import com.bytedance.cloudplay.gamepad.rocker.RockerView;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.PlayRoutes;
import stubserver.StubServer;

/** P3: the on-screen pad, an external keyboard and a mouse reach the pod; the pod's vibration runs the vibrator. */
@RunWith(RobolectricTestRunner.class)
public class GamePadTest {

    @Test
    public void thePadKeyboardAndMouseReachThePod() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        // A PC game: the detail page names its pc_source (1002's page needs a paid Cube order first).
        android.content.Intent play = PlayTests.playRouteFromDetail("1001");
        play.putExtra("pc_source", "cube");
        GameActivity game = PlayTests.open(play);
        // The pad is reached only through mouseHelper, so nothing below can run until the activity
        // has created it.
        PlayTests.await(() -> game.mouseHelper != null);
        // Takes the first recorded session as this test's room, so it relies on this being the
        // only session the server has seen.
        String room = PlayRoutes.sessions().get(0).get("room_id").getAsString();
        GamePadView pad = game.mouseHelper.getGamePad();
        pad.getViewTreeObserver().dispatchOnPreDraw(); // the first frame lays the pad out
        // first scans direct children only, so this waits until each of the three control kinds
        // sits directly under the pad.
        PlayTests.await(() -> first(pad, RockerView.class) != null && first(pad, DirectionPadView.class) != null
                && first(pad, ButtonPadView.class) != null);
        // Button A down goes up as a key packet (op 1) with the pad's key code.
        ButtonPadView button = first(pad, ButtonPadView.class);
        long now = SystemClock.uptimeMillis();
        // The coordinates (5, 5) are in the button's own space, just inside its top-left corner.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        PlayTests.await(() -> packets(room, 1).size() == 1);
        JsonObject key = event(packets(room, 1).get(0));
        assertEquals(KeyEvent.ACTION_DOWN, key.get("action").getAsInt());
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, key.get("key_code").getAsInt());
        // The Select button sends the Select key.
        View select = ReflectionHelpers.getField(pad, "buttonSelect");
        select.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waiting for a count of exactly 2 keeps the Button A packet at index 0 and puts Select at
        // index 1.
        PlayTests.await(() -> packets(room, 1).size() == 2);
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, event(packets(room, 1).get(1)).get("key_code").getAsInt());

        // The left rocker dragged halfway right: axis packets (op 10) carry the tilt scaled to the axis range.
        RockerView rocker = first(pad, RockerView.class);
        pad.getViewTreeObserver().dispatchOnPreDraw(); // the next frame sizes the rockers
        // c is half the width and serves as both x and y of the centre, so the rocker is treated
        // as square. For a width of 200, c is 100: the press lands at (101, 100) and the drag ends
        // at (150, 100), half the radius to the right.
        float c = rocker.getWidth() / 2f;
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c + 1, c, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, c * 1.5f, c, 0));
        // One axis packet comes from the press and one from the drag, so the second carries the
        // halfway tilt.
        PlayTests.await(() -> packets(room, 10).size() == 2);
        int leftX = event(packets(room, 10).get(1)).get("left_x").getAsInt();
        // A halfway tilt must give a value above zero and strictly below the full axis limit.
        assertTrue( leftX > 0 && leftX < GamePadAxisEvent.LIMIT);

        // An external keyboard's key.
        int keyboardId = 7;
        InputDevice keyboard = ShadowInputDevice.makeInputDeviceNamed("usb keyboard");
        // The shadow device has no setters for id, sources or keyboard type, so the fields are
        // written directly; the id must match the deviceId given to the KeyEvent below.
        ReflectionHelpers.setField(keyboard, "mId", keyboardId);
        ReflectionHelpers.setField(keyboard, "mSources", InputDevice.SOURCE_KEYBOARD);
        ReflectionHelpers.setField(keyboard, "mKeyboardType", InputDevice.KEYBOARD_TYPE_ALPHABETIC);
        InputManager inputManager = (InputManager) game.getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(keyboard);
        // Runs any main-looper work queued when the device was added, before the key is sent.
        ShadowLooper.idleMainLooper();
        KeyEvent w = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, 0, keyboardId, 0);
        shadowOf(w).setDevice(keyboard);
        game.dispatchKeyEvent(w);
        // External keyboard keys arrive as op 13, not as the pad's op 1 key packets.
        PlayTests.await(() -> !packets(room, 13).isEmpty());
        JsonObject typed = event(packets(room, 13).get(0));
        assertEquals(KeyEvent.ACTION_DOWN, typed.get("action").getAsInt());
        assertEquals(KeyEvent.KEYCODE_W, typed.get("key_code").getAsInt());

        // Two mouse moves reach the pod where they pointed.
        float[][] points = {{pad.getWidth() / 2f, pad.getHeight() / 4f}, {pad.getWidth() / 4f, pad.getHeight() * 3 / 4f}};
        for (float[] point : points) {
            MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, point[0], point[1], 0);
            move.setSource(InputDevice.SOURCE_MOUSE);
            game.dispatchGenericMotionEvent(move);
        }
        PlayTests.await(() -> moves(room).size() == 2);
        View render = PlayTests.find(game.getWindow().getDecorView(), SurfaceView.class);
        int[] padAt = new int[2];
        int[] renderAt = new int[2];
        // Window positions of the pad and the render surface turn pad coordinates into coordinates
        // on the game's picture.
        pad.getLocationInWindow(padAt);
        render.getLocationInWindow(renderAt);
        // The pod gets the place on the game's picture, as a fraction of it.
        for (int i = 0; i < points.length; i++) {
            // Worked example: with the pad at window (0, 100), the surface at (0, 0) and 1000 by
            // 2000 in size, point (500, 200) gives x = 500 / 1000 = 0.5 and y = 300 / 2000 = 0.15.
            assertEquals((padAt[0] + points[i][0] - renderAt[0]) / render.getWidth(), moves(room).get(i).get("x").getAsFloat(), 0.001);
            assertEquals((padAt[1] + points[i][1] - renderAt[1]) / render.getHeight(), moves(room).get(i).get("y").getAsFloat(), 0.001);
        }

        // The pod asks for a vibration.
        JsonObject vibrate = JsonParser.parseString("{\"command\":6,\"type\":1,\"data\":{\"timing\":200,\"amplitude\":100}}").getAsJsonObject();
        PlayRoutes.sendToClient(room, vibrate);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        PlayTests.await(() -> shadowOf(vibrator).isVibrating() && shadowOf(vibrator).getMilliseconds() == 200);

        // A physical device hides the pad (as GamePadManager does on connect): its buttons send no more.
        pad.setOverlayEnabled(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, button.getVisibility());
        // getLeft and getTop are relative to the pad, since the button is its direct child, so
        // this point falls where the button used to be.
        float bx = button.getLeft() + 5;
        float by = button.getTop() + 5;
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bx, by, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bx, by, 0));
        // The sleep and looper idle leave time for any late send to arrive; the count must stay at
        // 2, the Button A and Select presses only.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, packets(room, 1).size());
    }

    @Test
    public void aHeldDirectionIsReleasedWhereTheFingerLifts() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        android.content.Intent play = PlayTests.playRouteFromDetail("1001");
        play.putExtra("pc_source", "cube");
        // A controller is kept here, unlike the first test, so the activity can be paused, stopped
        // and destroyed at the end.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, play).setup();
        GameActivity game = controller.get();
        PlayTests.await(() -> game.mouseHelper != null);
        String room = PlayRoutes.sessions().get(0).get("room_id").getAsString();
        GamePadView pad = game.mouseHelper.getGamePad();
        pad.getViewTreeObserver().dispatchOnPreDraw();
        PlayTests.await(() -> first(pad, DirectionPadView.class) != null);
        DirectionPadView cross = first(pad, DirectionPadView.class);
        pad.getViewTreeObserver().dispatchOnPreDraw();
        // Up pressed, then the finger lifts off the pad's corner, outside the ring.
        float c = cross.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // (c, c / 2) is horizontally centred and halfway from the centre to the top edge, which
        // selects Up.
        cross.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c, c / 2, 0));
        // Lifting at (0, 0), the view's corner, puts the release outside the ring; it must still
        // release the key that was pressed.
        cross.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        PlayTests.await(() -> packets(room, 1).size() == 2);
        assertEquals(KeyEvent.ACTION_DOWN, event(packets(room, 1).get(0)).get("action").getAsInt());
        JsonObject released = event(packets(room, 1).get(1));
        assertEquals(KeyEvent.ACTION_UP, released.get("action").getAsInt());
        // The release must carry the same key code as the press, so no direction stays held on the
        // pod.
        assertEquals(event(packets(room, 1).get(0)).get("key_code"), released.get("key_code"));
        controller.pause().stop().destroy(); // the player leaves the game
        StubServer.reset();
    }

    /**
     * event_data holds a JSON string inside the packet, so it is parsed a second time into its own
     * object.
     */
    private static JsonObject event(JsonObject packet) {
        return JsonParser.parseString(packet.get("event_data").getAsString()).getAsJsonObject();
    }

    /** The packets of one op type the pod received in the room. */
    private static List<JsonObject> packets(String room, int op) {
        // Every call reparses all messages received so far, so counts grow as packets arrive and
        // keep arrival order.
        List<JsonObject> found = new ArrayList<>();
        for (String message : PlayRoutes.received(room)) {
            JsonObject packet = JsonParser.parseString(message).getAsJsonObject();
            if (packet.get("op_type").getAsInt() == op) {
                found.add(packet);
            }
        }
        return found;
    }

    /** The mouse moves (op 14, hover move) the pod received, as their events. */
    private static List<JsonObject> moves(String room) {
        List<JsonObject> moves = new ArrayList<>();
        for (JsonObject packet : packets(room, 14)) {
            // Only hover moves are kept; op 14 packets in any other state are dropped.
            if (event(packet).get("state").getAsInt() == MotionEvent.ACTION_HOVER_MOVE) {
                moves.add(event(packet));
            }
        }
        return moves;
    }

    /**
     * Returns the first direct child of the given type in child order, or null if there is none;
     * it does not search grandchildren.
     */
    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }
}
