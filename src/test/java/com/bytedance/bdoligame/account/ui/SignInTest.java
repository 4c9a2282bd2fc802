/*
 * Drives phone sign-in end to end under Robolectric against StubServer. Each screen is built from
 * the intent the previous one started, the SMS code is typed into the code field, and results are
 * awaited by polling the main looper. Helpers read the screens the app started, the user id in the
 * latest analytics batch, the build info of about us, and the latest toast. The tests share the
 * account SDK's state, so each one first resets the server, signs out, restores the first-run
 * preference and drains intents left over from earlier tests.
 */
package com.bytedance.bdoligame.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.bdoligame.common.util.PreferenceUtils;
import com.bytedance.bdoligame.common.util.SchemeRouter;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.view.activity.GameInterestActivity;
import com.bytedance.bdoligame.mine.view.activity.MineSettingActivity;
import com.bytedance.bdoligame.mine.view.activity.OurselvesActivity;
import com.bytedance.bdoligame.mine.view.activity.UserInterestActivity;
import com.bytedance.bdoligame.play.GameActivity;
import com.bytedance.bdoligame.play.PlayTests;
import com.bytedance.bdturing.VerifyDialog;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AnalyticsRoutes;
import stubserver.StubServer;

/** Phone and SMS-code sign-in through the sign-in screens, the account SDK and the app's HTTP layer: one screen after it,
 * the user handed to analytics, play and about us until logout, the captcha the server asks for. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The seeded user: the tests below expect it to sign in as user id 10001 and to have game
     * genres picked already.
     */
    private static final String KNOWN_USER = "13800000001";

    /** The code screen the last verificationAfterTheCode opened. */
    private static InputCaptchaActivity captchaScreen;

    /** Analytics and the monitor reach the stand-in server from their first request. */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The account SDK keeps its user across the tests of this class: each starts signed out, first run. */
    @Before
    public void signOut() {
        StubServer.reset();
        ServiceManager.getService(IAccount.class).toLoginOut(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean("show_security_dialog", true);
        // Drains the intents left by earlier tests, so later calls to started() see only what this
        // test causes.
        started();
    }

    /** The screens the app started since the last look, by class name. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Reads the application-wide queue, so starts from any activity are collected. Each call
        // removes what it returns.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /** The user id in the header of the last analytics batch that arrived, "" when it has none. */
    private static String lastBatchUser() {
        List<JsonObject> events = AnalyticsRoutes.events();
        // An empty event list yields an empty header, which gives "", the same as a batch that has
        // no user id.
        JsonObject header = events.isEmpty() ? new JsonObject() : events.get(events.size() - 1).getAsJsonObject("header");
        return header.has("user_unique_id") ? header.get("user_unique_id").getAsString() : "";
    }

    /** Waits for a batch with this user id; batches go every 30 s of the app's clock, moved on quickly here. */
    private static void awaitBatchOf(String user) throws InterruptedException {
        // Each round advances the looper 500 ms, so 300 rounds cover 150 s of app time, or five 30
        // s batch periods.
        for (int i = 0; i < 300 && !lastBatchUser().equals(user); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(user, lastBatchUser());
    }

    /** About us with its build info shown (five quick taps on the version). */
    private static String buildInfo() {
        OurselvesActivity about = Robolectric.buildActivity(OurselvesActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.ourselves_app_version).performClick();
        }
        // Reads the tv_version_detail text, which holds the uid line checked below.
        return MineTestSupport.text(about.getWindow().getDecorView(), R.id.tv_version_detail);
    }

    /**
     * Polls up to 100 rounds of 50 ms; null means the activity started nothing in about 5 s.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The toast uses a custom view, so its text is read from toast_text. If no toast arrived
        // within about 5 s, getLatestToast is null and this line throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void phoneAndCodeSignInAndTheSavedNumberOnTheNextLaunch() throws Exception {
        StubServer.start();
        IAccount account = ServiceManager.getService(IAccount.class);
        InputMobileActivity input = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        EditText mobile = input.findViewById(R.id.mobile_number);
        // Seven digits: the app rejects the number locally with a toast, and no send_code request
        // is made.
        mobile.setText("1380000");
        input.findViewById(R.id.next).performClick();
        assertEquals(input.getString(R.string.invalid_mobile_number), awaitToast());
        assertFalse(StubServer.requests().toString().contains("send_code"));

        mobile.setText(KNOWN_USER);
        input.findViewById(R.id.next).performClick();
        Intent toCaptcha = awaitStarted(input);
        assertEquals(InputCaptchaActivity.class.getName(), toCaptcha.getComponent().getClassName());

        InputCaptchaActivity captcha = Robolectric.buildActivity(InputCaptchaActivity.class, toCaptcha).setup().get();
        String code = StubServer.sentCode(KNOWN_USER);
        // Cleared so awaitToast waits for the wrong-code toast rather than returning the earlier
        // one.
        ShadowToast.reset();
        ((EditText) captcha.findViewById(R.id.captcha)).setText(code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", awaitToast());
        assertFalse(account.isLogin(input));

        ((EditText) captcha.findViewById(R.id.captcha)).setText(code);
        // Setting the correct code starts verification without a click. The loop polls up to 100
        // rounds of 50 ms for the login.
        for (int i = 0; i < 100 && !account.isLogin(input); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(account.isLogin(input));
        // a known user who has picked game genres goes on to the main screen (every start the
        // genre check's answer makes is taken here)
        assertEquals(MainActivity.class.getName(), awaitStarted(captcha).getComponent().getClassName());
        // Drains every remaining start from the code screen, so none of them is mistaken for a
        // later step.
        while (shadowOf(captcha).getNextStartedActivity() != null) {
        }

        // the next launch, signed out (after the sign-in's account refresh has answered): the
        // splash goes to the login page with the saved number
        for (int i = 0; i < 100 && !StubServer.requests().toString().contains("/passport/account/info/v2"); i++) {
            Thread.sleep(50);
        }
        // Extra margin after the account-info request appears, so its response is processed before
        // the sign-out.
        Thread.sleep(200);
        account.toLoginOut(captcha);
        // false skips the privacy dialog, as if it had been confirmed on an earlier launch.
        PreferenceUtils.putBoolean("show_security_dialog", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent latest = awaitStarted(splash);
        assertEquals(LatestMobileActivity.class.getName(), latest.getComponent().getClassName());
        LatestMobileActivity latestScreen = Robolectric.buildActivity(LatestMobileActivity.class, latest).setup().get();
        // The saved number is shown masked: its first four and last four digits with hide_code
        // between them, so 13800000001 shows as 1380, hide_code, 0001.
        assertEquals("1380" + latestScreen.getString(R.string.hide_code) + "0001",
                ((TextView) latestScreen.findViewById(R.id.latest_mobile_number)).getText().toString());
    }

    @Test
    public void signingInAndRelaunchingOpenOneScreenAndAPushedLinkRunsOnce() throws Exception {
        // the launcher, the privacy dialog, the sign-in screens
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Activity welcome = Robolectric.buildActivity(NewMobileLoginActivity.class, awaitStarted(splash)).setup().get();
        welcome.findViewById(R.id.jump_to_login).performClick();
        InputMobileActivity input = Robolectric.buildActivity(InputMobileActivity.class, awaitStarted(welcome)).setup().get();
        ((EditText) input.findViewById(R.id.mobile_number)).setText(KNOWN_USER);
        input.findViewById(R.id.next).performClick();
        InputCaptchaActivity captcha = Robolectric.buildActivity(InputCaptchaActivity.class, awaitStarted(input)).setup().get();
        ((EditText) captcha.findViewById(R.id.captcha)).setText(StubServer.sentCode(KNOWN_USER));
        assertEquals(MainActivity.class.getName(), awaitStarted(captcha).getComponent().getClassName());
        // awaitStarted has already taken the main-screen start, so if none remains in the
        // application queue, sign-in started it exactly once.
        assertFalse(started().contains(MainActivity.class.getName()));

        // a new number: one onboarding screen
        assertEquals(UserInterestActivity.class.getName(), MineTestSupport.signIn("13900000021").getComponent().getClassName());
        // Same check for a new number: the onboarding screen is started exactly once.
        assertFalse(started().contains(UserInterestActivity.class.getName()));

        // a pushed link on a cold start, signed in: one main screen, which opens the link once
        MineTestSupport.signIn(KNOWN_USER);
        // Drains the starts from the sign-in so that only the link's starts are counted below.
        started();
        // Cleared so that routing the link below takes the cold-start path through the splash
        // screen.
        LaunchApplication.isAppStarted = false;
        SchemeRouter.handleSchemeUri(RuntimeEnvironment.getApplication(), Uri.parse("aoli://detail/gameDetail?id=1003"), "push");
        // The router's start is given to the splash screen as its intent, so the link travels with
        // the relaunch.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashActivity relaunch = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        Intent toMain = awaitStarted(relaunch);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertFalse(started().contains(MainActivity.class.getName()));
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // Counts every started screen, because building the main screen may start others too;
        // exactly one detail screen must be among them.
        assertEquals(1, Collections.frequency(started(), "com.bytedance.bdoligame.detail.GameDetailActivity"));
    }

    @Test
    public void theSignedInUserReachesAnalyticsPlayAndAboutUsUntilLogout() throws Exception {
        MineTestSupport.signIn(KNOWN_USER);
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        // The seeded user's id, 10001, must show up on the tracker, in the about-us build info and
        // in the analytics batch header.
        assertEquals("10001", tracker.getUserId());
        assertTrue(buildInfo().contains("uid: 10001"));
        awaitBatchOf("10001");

        // the game's watermark and its init request
        GameActivity game = PlayTests.open(PlayTests.playRouteFromDetail("1001"));
        // The game screen shows the user id as a watermark.
        assertEquals("ID：10001", ((TextView) game.findViewById(R.id.user_id)).getText().toString());
        // Waits until the game's init request has been recorded, then checks that its body names
        // the user.
        MineTestSupport.await(() -> StubServer.lastBody("/cloud/get_init_param") != null);
        assertTrue(StubServer.lastBody("/cloud/get_init_param").contains("\"user_id\":\"10001\""));

        // logging out in the settings
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        settings.findViewById(R.id.login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // Each call to started() drains the queue, so the starts are collected here across polls
        // and none is lost between looks.
        List<String> opened = new ArrayList<>();
        MineTestSupport.await(() -> {
            opened.addAll(started());
            return opened.contains(LatestMobileActivity.class.getName());
        });
        // After logout the tracker's user id is empty, and the build info line ends right after
        // "uid: ".
        assertEquals("", tracker.getUserId());
        assertTrue(buildInfo().contains("uid: \n"));
        // Waits for a batch whose header carries no user id.
        awaitBatchOf("");
    }

    /** The code screen for mobile, the code sent typed in, and the verification dialog it brings up. */
    private static Dialog verificationAfterTheCode(String mobile) throws InterruptedException {
        InputMobileActivity input = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.mobile_number)).setText(mobile);
        input.findViewById(R.id.next).performClick();
        // Stored so the calling test can check the login state against this screen after handling
        // the dialog.
        captchaScreen = Robolectric.buildActivity(InputCaptchaActivity.class, awaitStarted(input)).setup().get();
        // Reset so the wait below matches only a dialog raised by this code entry.
        ShadowDialog.reset();
        ((EditText) captchaScreen.findViewById(R.id.captcha)).setText(StubServer.sentCode(mobile));
        // Requires a VerifyDialog that is also showing, not just one that has been created.
        MineTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCaptchaAskedForShowsTheVerificationAndCancellingItShowsTheError() throws Exception {
        // A number the test expects the server to answer with a captcha challenge when its code is
        // entered.
        String marked = "13800000009";
        IAccount account = ServiceManager.getService(IAccount.class);

        // cancelled: the sign-in screen's error
        ShadowToast.reset();
        verificationAfterTheCode(marked).cancel();
        assertEquals("请先完成安全验证", awaitToast());
        assertFalse(account.isLogin(captchaScreen));

        // verified: signed in, on to the genres (the seeded user has none)
        Dialog verify = verificationAfterTheCode(marked);
        // Clicks the first Button found in the verification dialog's window.
        MineTestSupport.find(verify.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        MineTestSupport.await(() -> account.isLogin(captchaScreen));
        // Once verification is done, sign-in completes and the app goes on to genre selection.
        assertEquals(GameInterestActivity.class.getName(), awaitStarted(captchaScreen).getComponent().getClassName());
    }
}
