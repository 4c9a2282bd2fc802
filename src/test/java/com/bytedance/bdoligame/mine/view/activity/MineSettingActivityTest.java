/*
 * Walks the settings screen of a signed-in user through its entries and the logout path. The
 * account and about rows are checked by popping the next started intent off the activity's shadow,
 * so each check uses up exactly the intent it looks at. Logout is tried twice through the same
 * confirmation dialog, found by logoutDialog. Cancelling must leave the screen open and the user
 * signed in. Confirming must finish the screen, sign the user out and, after a wait, start the
 * sign-in screen with the number passed along.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** T1: settings opens my account and about us; logout asks first, cancel keeps the user, confirm closes all and opens sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @Test
    public void settingsOpensItsEntriesAndLogsOutAfterConfirming() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        // The account service is looked up once and kept, so the login state can be asked both
        // after the cancel and after the confirm.
        IAccount account = ServiceManager.getService(IAccount.class);
        MineSettingActivity activity = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root, R.id.content).contains("星海玩家"));

        root.findViewById(R.id.account).performClick();
        assertEquals(MineAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.about_us).performClick();
        assertEquals(OurselvesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        root.findViewById(R.id.login_out).performClick();
        // The cancel button is taken from the dialog the logout tap just opened; the screen must
        // stay and the session remain.
        logoutDialog(activity).findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(account.isLogin(activity));

        Application application = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call removes one intent from the application's queue, so
        // this empty loop drains everything started so far and the poll below sees only what the
        // confirmed logout starts.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the screens started before logging out
        }
        root.findViewById(R.id.login_out).performClick();
        logoutDialog(activity).findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(account.isLogin(activity));
        Intent[] login = new Intent[1];
        // The sign-in screen may be started later: the loop tries up to 100 rounds of 50 ms, about
        // 5 seconds, idling the main looper each round; if nothing arrives, login[0] stays null
        // and the checks below fail.
        for (int i = 0; i < 100 && login[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            login[0] = shadowOf(application).getNextStartedActivity();
        }
        assertEquals("com.bytedance.bdoligame.account.ui.LatestMobileActivity", login[0].getComponent().getClassName());
        assertEquals("13800000001", login[0].getStringExtra("real_phone"));
    }

    /**
     * Checks that the latest dialog is showing and carries the logout prompt as its title, so the
     * button clicked next always belongs to the logout dialog and not to an older one.
     */
    private static Dialog logoutDialog(MineSettingActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.login_out_tips), MineTestSupport.text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title));
        return dialog;
    }
}
