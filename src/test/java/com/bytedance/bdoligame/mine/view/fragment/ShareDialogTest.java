/*
 * Signs in, opens the Me tab and taps the share entry. The QR dialog must appear only after the
 * share info and the poster image have both been requested, and the poster must be decoded into
 * its image view. Saving with storage permission granted writes one share_*.jpg into the gallery
 * folder, shows a success toast and dismisses the dialog.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.widegt.ShareQrDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** Sharing the app: the share info's poster is fetched and shown in the QR dialog, and saved. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void theShareEntryShowsThePosterFromTheShareInfoAndSavesIt() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        View tab = MineTabTest.openMeTab().getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.share_app) != null);
        tab.findViewById(R.id.share_app).performClick();
        // The dialog is awaited, not assumed, because it shows only after both fetches finish. The
        // request log then confirms both calls reached the server.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareQrDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StubServer.requests().toString().contains("/aoligame/my_tab/share_info"));
        assertTrue(StubServer.requests().toString().contains("GET /img/share_app_qrcode.png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView poster = dialog.findViewById(R.id.share_qr_code);
        assertNotNull(((BitmapDrawable) poster.getDrawable()).getBitmap());

        // saving writes the poster to the gallery folder and says so
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission is granted before the click, so the save goes straight to writing the file.
        dialog.findViewById(R.id.save_bitmap_button).performClick();
        // The success message uses a custom toast layout, so its text is read from toast_text and
        // not from the toast's plain text.
        await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(tab.getContext().getString(R.string.save_img_success), toast.getText().toString());
        // The filter counts only share_*.jpg files, so a single match shows exactly one poster was
        // written.
        String[] saved = new File(FileUtils.getImageDir()).list((dir, name) -> name.startsWith("share_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertFalse(dialog.isShowing());
    }
}
