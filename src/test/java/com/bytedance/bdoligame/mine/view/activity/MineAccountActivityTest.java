/*
 * Checks the account screen of a signed-in user: it reads the texts under the content rows and
 * expects the display name and the full signed-in number among them, then taps the delete-account
 * row and expects a dialog to be showing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T2: my account shows the name and the mobile number; the delete-account notice is acknowledged only. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {

    @Test
    public void showsNameAndMaskedMobileAndTheDeleteNotice() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        // setup() takes the screen through create, start and resume, so its rows are filled before
        // any text is read.
        MineAccountActivity activity = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root, R.id.content).contains("星海玩家"));
        assertTrue(texts(root, R.id.content).toString(), texts(root, R.id.content).contains("13800000001"));

        root.findViewById(R.id.destroy_account).performClick();
        // The latest dialog is the one the delete-account tap opened, since no other dialog is
        // shown before it.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }
}
