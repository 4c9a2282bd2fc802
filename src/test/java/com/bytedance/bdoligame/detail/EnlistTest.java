package com.bytedance.bdoligame.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bytedance.bdoligame.common.widget.datapicker.WheelView;
import com.bytedance.bdoligame.detail.view.selecttime.TestTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * D2: applying for a recruiting test: the enlist dialog, the test-time window picked on its wheels,
 * the questionnaire route with the choice, and the applied state on return. The questionnaire screen
 * is not in the tree; its web page's submission is posted here as the page would post it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnlistTest {

    static String pick(SelectTestTimeActivity picker, int row, int dayFromEnd) {
        picker.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        TestTimePicker dialog = (TestTimePicker) picker.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        Dialog window = dialog.getDialog();
        WheelView<?> days = window.findViewById(R.id.wv_day);
        days.setSelectedItemPosition(days.getData().size() - dayFromEnd);
        window.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextView) picker.findViewById(row).findViewById(R.id.content)).getText().toString();
    }

    static void submitQuestionnaire(Intent questionnaire) throws Exception {
        Uri page = Uri.parse(questionnaire.getStringExtra("questionnaire_url"));
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + page.getPath()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("begin_time=" + questionnaire.getLongExtra("begin_time", -1)
                    + "&end_time=" + questionnaire.getLongExtra("end_time", -1)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void applyingPicksATimeWindowAndTheFooterShowsTheApplication() throws Exception {
        StubServer.start();
        ActivityController<GameDetailActivity> controller =
                Robolectric.buildActivity(GameDetailActivity.class, GameDetailTest.detail("1017")).setup();
        GameDetailActivity page = controller.get();
        GameDetailTest.await(() -> page.findViewById(R.id.all_info).isShown());
        assertEquals(page.getString(R.string.footer_apply_status), GameDetailTest.text(page, R.id.game_status1));

        page.findViewById(R.id.footer_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectTestTimeActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("1017", select.getStringExtra("research_id"));
        controller.pause().stop();

        SelectTestTimeActivity picker = Robolectric.buildActivity(SelectTestTimeActivity.class, select).setup().get();
        String earliest = pick(picker, R.id.select_earliest_time, 2);
        String latest = pick(picker, R.id.select_latest_time, 1);
        assertTrue(earliest, earliest.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        assertTrue(earliest + " < " + latest, earliest.compareTo(latest) < 0);
        picker.findViewById(R.id.confirm_select_time).performClick();

        Intent questionnaire = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("snssdk3239://detail/questionnaire", questionnaire.getData().toString());
        assertEquals("1017", questionnaire.getStringExtra("research_id"));
        long begin = questionnaire.getLongExtra("begin_time", 0);
        long end = questionnaire.getLongExtra("end_time", 0);
        assertTrue(begin > System.currentTimeMillis() / 1000 && begin < end);

        submitQuestionnaire(questionnaire);
        shadowOf(picker).receiveResult(questionnaire, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());

        controller.restart().resume();
        GameDetailTest.await(() -> page.getString(R.string.footer_apply_wait_status)
                .equals(GameDetailTest.text(page, R.id.game_status1)));
    }
}
