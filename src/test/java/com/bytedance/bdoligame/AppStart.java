/*
 * A manual walkthrough rather than an assertion test. It boots the splash screen, accepts the
 * privacy dialog, then repeatedly takes the next started activity and builds it from its intent.
 * Each screen is printed and photographed through ScreenPrinter, then driven one step. The sign-in
 * screens are driven by fixed view ids, using MOBILE and the code StubServer recorded for it. The
 * run ends on an unrecognised screen, on a missing intent, or after eight steps.
 */
package com.bytedance.bdoligame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The README's start command: starts the stand-in server, boots LaunchApplication, launches the
 * launcher activity and follows the app from there — privacy dialog, sign-in with the seeded
 * user's number and the code the server sent, then the screens the app opens — printing what
 * each screen shows. Run with mvn test -Dtest=AppStart (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Can be overridden with -Dstart.mobile; the default is the number SignInTest uses as its
     * known user.
     */
    private static final String MOBILE = System.getProperty("start.mobile", "13800000001");

    /**
     * Waits a fixed 2 s (20 rounds of a 100 ms sleep plus a main-looper idle), so requests and
     * posted UI work can finish before the screen is printed.
     */
    private static Activity settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Polls the activity for its next started intent, up to 100 rounds of 50 ms. A null result
     * after about 5 s means the screen started nothing.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubServer.start());
        Activity screen = settle(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenPrinter.print("splash", screen.getWindow().getDecorView(), dialog);
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();

        for (int step = 0; step < 8; step++) {
            Intent intent = next(screen);
            // An intent with no component cannot be turned into an activity class, so the run
            // stops there.
            if (intent == null || intent.getComponent() == null) {
                System.out.println("no further screen" + (intent != null ? ": " + intent : ""));
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = settle(Robolectric.buildActivity(type, intent).setup().get());
            String name = type.getSimpleName();
            ScreenPrinter.print(name, screen.getWindow().getDecorView(), null);
            if (name.equals("NewMobileLoginActivity")) {
                screen.findViewById(R.id.jump_to_login).performClick();
            } else if (name.equals("InputMobileActivity")) {
                ((EditText) screen.findViewById(R.id.mobile_number)).setText(MOBILE);
                screen.findViewById(R.id.next).performClick();
            } else if (name.equals("LatestMobileActivity")) {
                screen.findViewById(R.id.confirm).performClick();
            } else if (name.equals("InputCaptchaActivity")) {
                System.out.println("SMS code from the stand-in server: " + StubServer.sentCode(MOBILE));
                ((EditText) screen.findViewById(R.id.captcha)).setText(StubServer.sentCode(MOBILE));
            } else {
                // Any other screen ends the run after it has been printed.
                return;
            }
        }
    }
}
