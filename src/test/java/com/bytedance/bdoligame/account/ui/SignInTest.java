package com.bytedance.bdoligame.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.bdoligame.common.util.PreferenceUtils;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Phone and SMS-code sign-in through the sign-in screens, the account SDK and the app's HTTP layer. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String KNOWN_USER = "13800000001";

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
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void phoneAndCodeSignInAndTheSavedNumberOnTheNextLaunch() throws Exception {
        StubServer.start();
        IAccount account = ServiceManager.getService(IAccount.class);
        InputMobileActivity input = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        EditText mobile = input.findViewById(R.id.mobile_number);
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
        ShadowToast.reset();
        ((EditText) captcha.findViewById(R.id.captcha)).setText(code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", awaitToast());
        assertFalse(account.isLogin(input));

        ((EditText) captcha.findViewById(R.id.captcha)).setText(code);
        for (int i = 0; i < 100 && !account.isLogin(input); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(account.isLogin(input));
        // a known user who has picked game genres goes on to the main screen (every start the
        // genre check's answer makes is taken here)
        assertEquals(MainActivity.class.getName(), awaitStarted(captcha).getComponent().getClassName());
        while (shadowOf(captcha).getNextStartedActivity() != null) {
        }

        // the next launch, signed out (after the sign-in's account refresh has answered): the
        // splash goes to the login page with the saved number
        for (int i = 0; i < 100 && !StubServer.requests().toString().contains("/passport/account/info/v2"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        account.toLoginOut(captcha);
        PreferenceUtils.putBoolean("show_security_dialog", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent latest = awaitStarted(splash);
        assertEquals(LatestMobileActivity.class.getName(), latest.getComponent().getClassName());
        LatestMobileActivity latestScreen = Robolectric.buildActivity(LatestMobileActivity.class, latest).setup().get();
        assertEquals("1380" + latestScreen.getString(R.string.hide_code) + "0001",
                ((TextView) latestScreen.findViewById(R.id.latest_mobile_number)).getText().toString());
    }
}
