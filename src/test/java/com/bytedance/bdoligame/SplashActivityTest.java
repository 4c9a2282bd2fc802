/*
 * Tests the splash screen's privacy dialog. It shows on a first launch. Confirming stores the
 * choice under show_security_dialog and starts the phone sign-in screen. Declining twice finishes
 * the activity and leaves the preference unchanged. Each test builds a fresh SplashActivity and
 * reads dialogs through ShadowDialog.
 */
package com.bytedance.bdoligame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.bdoligame.common.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads the title view that both the privacy dialog and the exit dialog use.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheSecurityDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.security_dialog_title), title(dialog));
    }

    @Test
    public void confirmingStoresTheChoiceAndGoesOnToSignIn() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // Read with a default of true, so a missing key fails the check and only a stored false
        // passes.
        assertFalse(PreferenceUtils.getBoolean("show_security_dialog", true));
        Intent next = null;
        // Polls up to 50 times, idling the main looper before each look, because the next screen
        // is started from posted work.
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertEquals("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", next.getComponent().getClassName());

        // Reset so the check below sees only a dialog from the second launch; with the choice
        // stored, none may appear.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTwiceLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        // The first cancel does not leave the app; it brings up an exit confirmation in place of
        // the privacy dialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.exit_app_dialog_title), title(exit));
        assertFalse(splash.isFinishing());
        exit.findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining never stores the choice, so the privacy dialog will show again on the next
        // launch.
        assertTrue(PreferenceUtils.getBoolean("show_security_dialog", true));
    }
}
