/*
 * Covers applications to recruiting tests against a stub server that is reset before each test.
 * launchAndSignIn walks a cold start through whichever sign-in and genre screens appear until
 * MainActivity is reached. pick drives the test-time dialog's day wheel. submitQuestionnaire posts
 * the form that the portal page would post, then sends that page's close bridge call, because no
 * page script runs. The tests apply with a time window from a detail page, apply as a new user
 * from the launcher through gender and birth year, and open a pushed questionnaire and an
 * unroutable link.
 */
package com.bytedance.bdoligame.detail;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.bdoligame.account.ui.InputCaptchaActivity;
import com.bytedance.bdoligame.account.ui.InputMobileActivity;
import com.bytedance.bdoligame.account.ui.LatestMobileActivity;
import com.bytedance.bdoligame.account.ui.NewMobileLoginActivity;
import com.bytedance.bdoligame.common.util.SchemeRouter;
import com.bytedance.bdoligame.common.widget.datapicker.WheelView;
import com.bytedance.bdoligame.detail.view.selecttime.TestTimePicker;
import com.bytedance.bdoligame.mine.view.activity.GameInterestActivity;
import com.bytedance.bdoligame.mine.view.activity.UserInterestActivity;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/**
 * D2: applying for a recruiting test: the enlist dialogs, gender and age, the test-time window picked
 * on its wheels, the questionnaire screen with the choice, and the applied state on return; a pushed
 * questionnaire (S4) that asks before it is left. No page runs under Robolectric: the questionnaire
 * page's submission is posted here as the page would post it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnlistTest {

    /**
     * Both launcher tests sign in with this number; because the server is reset before each test,
     * each test starts from the seeded state.
     */
    private static final String NEW_USER = "13800000002";

    @Before
    public void seededServer() {
        StubServer.start();
        // reset() clears whatever an earlier test changed on the shared stub server, so each test
        // sees the seeded data.
        StubServer.reset();
    }

    /** The shown text view with this text, or null. */
    static TextView shown(Activity activity, String text) {
        // Collects every TextView under the decor view and returns the first whose text matches
        // exactly; only the text is compared, not the visibility.
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * From the launcher: the privacy dialog where it shows, the sign-in screens with the code the
     * server sent, the game genres, on to the main screen.
     */
    public static MainActivity launchAndSignIn(String mobile) throws Exception {
        // setup() takes the splash screen through create, start and resume, so any privacy dialog
        // it raises is already the latest dialog.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog is confirmed only when it exists and is showing, so the walk works whether or
        // not it appears.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.dialog_btn_confirm).performClick();
        }
        // Each pass waits for the current screen to start another, builds that screen from the
        // started intent, then acts on it by type. The loop ends only when a MainActivity is
        // built, so every screen in the chain must start a next one.
        while (!(screen instanceof MainActivity)) {
            Intent next = awaitStarted(screen);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            if (screen instanceof NewMobileLoginActivity) {
                // Each branch performs the one action expected to move the chain on: a click here
                // and on LatestMobileActivity, the number and next on InputMobileActivity, and
                // only typed text on InputCaptchaActivity, with no click.
                screen.findViewById(R.id.jump_to_login).performClick();
            } else if (screen instanceof LatestMobileActivity) {
                screen.findViewById(R.id.use_other_mobile).performClick();
            } else if (screen instanceof InputMobileActivity) {
                ((EditText) screen.findViewById(R.id.mobile_number)).setText(mobile);
                screen.findViewById(R.id.next).performClick();
            } else if (screen instanceof InputCaptchaActivity) {
                ((EditText) screen.findViewById(R.id.captcha)).setText(StubServer.sentCode(mobile));
            } else if (screen instanceof GameInterestActivity) {
                // The genre list fills asynchronously, so the test waits for a child before
                // choosing the first entry and submitting.
                RecyclerView list = screen.findViewById(R.id.game_interest_recycle_view);
                await(() -> list.getChildCount() > 0);
                list.getChildAt(0).performClick();
                screen.findViewById(R.id.submit_game_interest).performClick();
            }
        }
        // what the sign-in screens started besides (the main screen again) is not followed
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // The empty loop above drains what the main screen started, so a caller's next
        // getNextStartedActivity returns only what its own actions start.
        return (MainActivity) screen;
    }

    static String pick(SelectTestTimeActivity picker, int row, int dayFromEnd) {
        // The click opens a dialog fragment; idling the main looper lets that fragment commit, so
        // it can be found by its tag.
        picker.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        TestTimePicker dialog = (TestTimePicker) picker.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        Dialog window = dialog.getDialog();
        WheelView<?> days = window.findViewById(R.id.wv_day);
        // Counts from the end of the day list: dayFromEnd 1 selects the last day and 2 the one
        // before it, which lets the tests place the earliest time before the latest.
        days.setSelectedItemPosition(days.getData().size() - dayFromEnd);
        window.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the text the row shows after the dialog is confirmed, read from its content
        // view.
        return ((TextView) picker.findViewById(row).findViewById(R.id.content)).getText().toString();
    }

    static WebView page(QuestionnaireActivity questionnaire) {
        // The layout's WebView wraps a platform WebView, and the Robolectric shadow calls work on
        // the inner one.
        return ((com.bytedance.bytewebview.WebView) questionnaire.findViewById(R.id.questionnaire_content)).getWebView();
    }

    /**
     * The questionnaire page as it would run: its form posted to the portal with the window it
     * was handed in its address, then its bridge call.
     */
    static void submitQuestionnaire(QuestionnaireActivity questionnaire) throws Exception {
        // The loaded URL carries the window the activity was given; its path is replayed against
        // the stub's base URL, so the stub receives the post the portal page would make.
        Uri page = Uri.parse(shadowOf(page(questionnaire)).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + page.getPath()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is form-encoded by hand from the raw query values; with begin and end of 0
            // it reads "begin_time=0&end_time=0", which the new-user test asserts.
            out.write(("begin_time=" + page.getQueryParameter("begin_time")
                    + "&end_time=" + page.getQueryParameter("end_time")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // The close call reaches the activity as the page's bridge would send it: a jsbridge URL
        // with func=close, empty params ({} encoded as %7B%7D) and callback id 1.
        shadowOf(page(questionnaire)).getWebViewClient().shouldOverrideUrlLoading(page(questionnaire),
                "jsbridge://call?func=close&params=%7B%7D&callback_id=1");
        // Idling lets the activity act on close before the caller checks whether it is finishing
        // and what result it set.
        ShadowLooper.idleMainLooper();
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
        // The footer click shows a confirmation dialog; confirming it must start the time picker
        // with this research id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectTestTimeActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("1017", select.getStringExtra("research_id"));
        controller.pause().stop();

        SelectTestTimeActivity picker = Robolectric.buildActivity(SelectTestTimeActivity.class, select).setup().get();
        // The earliest time takes the second-to-last day and the latest takes the last, so the
        // earliest sorts first.
        String earliest = pick(picker, R.id.select_earliest_time, 2);
        String latest = pick(picker, R.id.select_latest_time, 1);
        // The format is zero-padded yyyy/MM/dd HH:mm, so comparing the strings compares the times.
        assertTrue(earliest, earliest.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        assertTrue(earliest + " < " + latest, earliest.compareTo(latest) < 0);
        picker.findViewById(R.id.confirm_select_time).performClick();

        // The questionnaire is started for a result, and that result is what makes the picker
        // finish.
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(QuestionnaireActivity.class.getName(), started.getComponent().getClassName());
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class, started).setup().get();
        assertEquals("1017", questionnaire.getIntent().getStringExtra("research_id"));
        long begin = questionnaire.getIntent().getLongExtra("begin_time", 0);
        long end = questionnaire.getIntent().getLongExtra("end_time", 0);
        // The times are in seconds, hence the current milliseconds divided by 1000; the window
        // must begin in the future and end after it begins.
        assertTrue(begin > System.currentTimeMillis() / 1000 && begin < end);
        Uri loaded = Uri.parse(shadowOf(page(questionnaire)).getLastLoadedUrl());
        assertEquals(String.valueOf(begin), loaded.getQueryParameter("begin_time"));
        assertEquals(String.valueOf(end), loaded.getQueryParameter("end_time"));

        submitQuestionnaire(questionnaire);
        assertTrue(questionnaire.isFinishing());
        // The two activities were built separately, so the questionnaire's result code is passed
        // to the picker by hand through its shadow.
        shadowOf(picker).receiveResult(started, shadowOf(questionnaire).getResultCode(), null);
        assertTrue(picker.isFinishing());

        controller.restart().resume();
        // The applied status arrives only after a request, so the footer is polled rather than
        // read once.
        GameDetailTest.await(() -> page.getString(R.string.footer_apply_wait_status)
                .equals(GameDetailTest.text(page, R.id.game_status1)));
    }

    @Test
    public void aNewUserAppliesFromTheLauncherThroughTheQuestionnaire() throws Exception {
        MainActivity main = launchAndSignIn(NEW_USER);
        // Waits until a view with this text exists, then clicks it to bring up the list that holds
        // the seeded research.
        await(() -> shown(main, "招募中") != null);
        shown(main, "招募中").performClick();
        await(() -> shown(main, "花间物语 招募") != null);
        View card = shown(main, "花间物语 招募");
        // The title is a child of the card; walking up the parents to the view with id game_cell
        // finds the view that takes the click.
        while (card.getId() != R.id.game_cell) {
            card = (View) card.getParent();
        }
        card.performClick();
        ActivityController<GameDetailActivity> controller =
                Robolectric.buildActivity(GameDetailActivity.class, awaitStarted(main)).setup();
        GameDetailActivity page = controller.get();
        await(() -> page.findViewById(R.id.all_info).isShown());
        assertEquals(page.getString(R.string.footer_apply_status), GameDetailTest.text(page, R.id.game_status1));

        // 立即报名: gender and age first, then (a research without a test-time window to pick) the
        // questionnaire, handed any time (0 and 0)
        page.findViewById(R.id.footer_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        UserInterestActivity interest = Robolectric.buildActivity(UserInterestActivity.class, awaitStarted(page)).setup().get();
        // The detail page is paused and stopped only after the interest screen is built, as it
        // would be when covered by that screen.
        controller.pause().stop();
        interest.findViewById(R.id.boy_select).performClick();
        interest.findViewById(R.id.year_view).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment years = (DialogFragment) interest.getSupportFragmentManager().findFragmentByTag("DataPickerDialog");
        // the year wheel opens with this year in its middle row
        List<String> rows = new ArrayList<>();
        // Drawing the wheel onto a Canvas whose drawText records each string captures the rows in
        // drawing order; the middle index, size / 2, is the row the wheel opens on (index 2 of 5
        // rows).
        years.getDialog().findViewById(R.id.wv_year).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                rows.add(text);
            }
        });
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", rows.get(rows.size() / 2));
        ((DatePickerView) years.getDialog().findViewById(R.id.dpv_custom_3)).setSelectedYear(1998);
        years.getDialog().findViewById(R.id.tv_confirm).performClick();
        interest.findViewById(R.id.submit).performClick();
        Intent toQuestionnaire = awaitStarted(interest);
        assertEquals(QuestionnaireActivity.class.getName(), toQuestionnaire.getComponent().getClassName());
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class, toQuestionnaire).setup().get();
        assertEquals(page.getString(R.string.questionnaire_title), GameDetailTest.text(questionnaire, R.id.title));
        // With no window picked, begin_time and end_time are both 0 in the loaded address, after
        // the research_id.
        assertEquals("https://www.portal.example/questionnaire/recruit/1003?research_id=1003&begin_time=0&end_time=0",
                shadowOf(page(questionnaire)).getLastLoadedUrl());

        submitQuestionnaire(questionnaire);
        assertTrue(questionnaire.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(questionnaire).getResultCode());
        // The stub recorded exactly the body that submitQuestionnaire built from that address.
        assertEquals("begin_time=0&end_time=0", StubServer.lastBody("/questionnaire/recruit/1003"));

        controller.restart().resume();
        await(() -> page.getString(R.string.footer_apply_wait_status).equals(GameDetailTest.text(page, R.id.game_status1)));
    }

    @Test
    public void aPushedQuestionnaireAsksBeforeLeavingAndALinkToNoScreenStartsNothing() throws Exception {
        launchAndSignIn(NEW_USER);
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in leaves started intents on the application's shadow; draining them makes the next
        // read return the one started by the link.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The questionnaire address is encoded so that its own colon and slashes survive as a
        // single query value of the link.
        SchemeRouter.handleSchemeUri(app, Uri.parse("aoli://detail/questionnaire?questionnaire_url="
                + Uri.encode("https://www.portal.example/questionnaire/recruit/1003") + "&research_id=1003&type=2"), "push");
        QuestionnaireActivity questionnaire =
                Robolectric.buildActivity(QuestionnaireActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("测试问卷", GameDetailTest.text(questionnaire, R.id.title));
        // A pushed questionnaire gets research_id appended but no begin or end time, unlike the
        // applied path.
        assertEquals("https://www.portal.example/questionnaire/recruit/1003?research_id=1003",
                shadowOf(page(questionnaire)).getLastLoadedUrl());

        // leaving asks first; cancel keeps the questionnaire open
        questionnaire.findViewById(R.id.questionnaire_back).performClick();
        // The back button shows a confirmation dialog instead of finishing; cancel must close the
        // dialog and leave the activity running.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(questionnaire.getString(R.string.questionnaire_back_content_from_main_activity),
                ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        ask.findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(questionnaire.isFinishing());
        questionnaire.findViewById(R.id.questionnaire_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(questionnaire.isFinishing());
        // Confirming leaves with RESULT_CANCELED, unlike the RESULT_OK of a submitted
        // questionnaire.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(questionnaire).getResultCode());

        // A path that no route matches starts nothing; the handler only logs under PushUrlHandle
        // with the path after the scheme is stripped.
        SchemeRouter.handleSchemeUri(app, Uri.parse("aoli://nowhere/page"), "push");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("PushUrlHandle").stream()
                .anyMatch(log -> log.msg.equals("intent is null, routerUri = //nowhere/page")));
    }
}
