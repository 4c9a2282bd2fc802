/*
 * Drives the queue flow while the stub's servers report full. The game's queue dialog hands off to
 * a floating bubble in the main activity's window manager, and the rank counts down at the stub's
 * queue step until the turn is ready. Tapping the ready bubble starts a new game intent that
 * carries the queue token, and the stub then admits that session. A second queue, with a step long
 * enough that the rank holds, is left through the bubble's close dialog, which must send dequeue.
 * MainActivity has to exist before the game is queued, because the bubble is looked up among its
 * windows.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.play.widget.QueueFloatingView;
import com.bytedance.mpaas.play.IPlayService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubserver.PlayRoutes;
import stubserver.StubServer;

/** P2: with the servers full the game queues; the bubble counts the rank down, ready reopens the game, cancel leaves. */
@RunWith(RobolectricTestRunner.class)
public class GameQueueTest {

    @Test
    public void fullServersQueueTheGameUntilItsTurnAndCancelLeavesTheQueue() throws Exception {
        StubServer.start();
        PlayTests.tracker();
        // Overlay permission is granted up front, since the bubble is shown as a window over the
        // app.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayRoutes.setServersFull(true);
        // A short step lets the rank reach 1 and then ready well inside await's limit of about
        // 1000 polls at 30 ms. The later 60_000 keeps the rank from moving.
        PlayRoutes.setQueueStep(400);
        Intent play = PlayTests.playRouteFromDetail("1001");

        // The service is full: the queue dialog names the rank; joining closes the game for the bubble.
        GameActivity game = PlayTests.open(play);
        // The dialog title is formatted with rank 3, the rank the stub starts the queue at.
        String title = String.format(game.getString(R.string.dialog_queue_title), 3);
        PlayTests.await(() -> PlayTests.dialogTitled(title) != null);
        PlayTests.dialogTitled(title).findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_confirm).performClick();
        // Confirming the queue finishes the game at once; the bubble takes over.
        assertTrue(game.isFinishing());
        PlayTests.await(() -> bubble(main) != null);
        QueueFloatingView bubble = bubble(main);
        assertEquals(game.getString(R.string.game_queue_inqueue_status), bubble.mQueueStatusInfo.getText().toString());
        // The first queue command the stub recorded must be the join.
        assertEquals("inqueue", PlayRoutes.queueCommands().get(0).get("inst").getAsString());
        assertTrue(ServiceManager.getService(IPlayService.class).inQueue());

        // The rank counts down, then the turn comes.
        PlayTests.await(() -> text(bubble.mQueueDetailTips).equals(String.format(game.getString(R.string.game_queue_inqueue_detail_info), 1)));
        PlayTests.await(() -> text(bubble.mQueueStatusInfo).equals(game.getString(R.string.game_queue_ready_status)));

        // Tapping the ready bubble reopens the game with the turn's token, which the full service admits.
        tap(bubble.mGameIcon);
        // The tap removes the bubble synchronously, with no idle between.
        assertNull(bubble(main));
        // The tap starts the game through the main activity, so the shadow holds that intent.
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertTrue(reopened.getBooleanExtra("hasQueueToken", false));
        GameActivity again = PlayTests.open(reopened);
        PlayTests.await(() -> again.findViewById(R.id.play_loading_group).getVisibility() == View.GONE);
        JsonObject session = PlayRoutes.sessions().get(0);
        // Only the reopened game opened a session, so the first session is its own. Its x_token
        // has the turn's qt_ prefix, and it was admitted despite the full servers.
        assertTrue(session.get("x_token").getAsString().startsWith("qt_"));
        assertTrue(session.get("joined").getAsBoolean());

        // Queued once more (the rank now holds); closing the bubble and choosing to leave sends dequeue.
        PlayRoutes.setQueueStep(60_000);
        PlayTests.open(PlayTests.playRouteFromDetail("1001"));
        PlayTests.await(() -> PlayTests.dialogTitled(title) != null);
        PlayTests.dialogTitled(title).findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_confirm).performClick();
        PlayTests.await(() -> bubble(main) != null);
        bubble(main).mClose.performClick();
        // The leave prompt also names rank 3, because the step now keeps the rank from moving.
        Dialog leave = PlayTests.dialogTitled(String.format(game.getString(R.string.confirm_quit_game_queue), 3));
        assertNotNull(leave);
        // In this dialog the cancel button is the leave choice, and it removes the bubble and
        // clears the queue state immediately.
        leave.findViewById(com.bytedance.bdoligame.common.R.id.dialog_btn_cancel).performClick();
        assertNull(bubble(main));
        assertFalse(ServiceManager.getService(IPlayService.class).inQueue());
        // Acks are skipped, so the last real command the stub saw must be dequeue.
        PlayTests.await(() -> last(PlayRoutes.queueCommands()).equals("dequeue"));
    }

    private static String last(List<JsonObject> commands) {
        // Starts empty, so with no non-ack command the result is "" and await keeps polling.
        String inst = "";
        for (JsonObject command : commands) {
            if (!"ack".equals(command.get("inst").getAsString())) {
                inst = command.get("inst").getAsString();
            }
        }
        return inst;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The queue bubble in the main screen's window manager, or null. */
    private static QueueFloatingView bubble(MainActivity main) {
        // The shadow of the main activity's window manager lists the views added to it, which is
        // where the bubble lives.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof QueueFloatingView) {
                return (QueueFloatingView) view;
            }
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch is dispatched to the view directly, so (5, 5) is in the icon's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
