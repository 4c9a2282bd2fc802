/*
 * Clicks the footer of two seeded detail pages. Game 1001 is in test and must start the play route
 * carrying its game id, name, package and unified id. Game 1016's test has ended: it must start
 * nothing, show the status error toast and swap the first footer status for the second, which
 * reads test ended.
 */
package com.bytedance.bdoligame.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** D3: entering a game from the detail page's footer: the play route, or refused once the test is over. */
@RunWith(RobolectricTestRunner.class)
public class EnterGameTest {

    @Test
    public void aTestingGameOpensThePlayRouteAndAnEndedOneRefuses() throws Exception {
        StubServer.start();
        GameDetailActivity page = GameDetailTest.open("1001");
        page.findViewById(R.id.footer_color).performClick();
        // The play intent is started by the click itself, so it is read at once without waiting.
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals("snssdk3239://play/game", play.getData().toString());
        assertEquals("com.bytedance.bdoligame.play.GameActivity", play.getComponent().getClassName());
        assertEquals("cg_1001", play.getStringExtra("game_id"));
        assertEquals("星海远征 首测", play.getStringExtra("game_name"));
        assertEquals("com.example.starsea", play.getStringExtra("package_name"));
        assertEquals("ug_1001", play.getStringExtra("unified_game_id"));

        GameDetailActivity ended = GameDetailTest.open("1016");
        // Before the click, the ended game's first footer status already reads that it cannot be
        // tested.
        assertEquals(ended.getString(R.string.footer_cant_test_status), GameDetailTest.text(ended, R.id.game_status1));
        ended.findViewById(R.id.footer_color).performClick();
        assertNull(shadowOf(ended).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(ended.getString(R.string.status_error), toast.getText().toString());
        // After the refused click the first status view is hidden and the second is shown in its
        // place.
        assertEquals(View.GONE, ended.findViewById(R.id.footer_status1).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.footer_status2).getVisibility());
        assertEquals(ended.getString(R.string.footer_test_end_status), GameDetailTest.text(ended, R.id.game_status2));
    }
}
