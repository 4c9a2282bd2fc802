/*
 * Tests the version entry against a stub server whose latest version can be set. With a version
 * equal to the app's own, the entry shows a toast and no badge. A newer version shows the badge
 * and a dialog, and downloading opens UpdateProgressActivity, whose main-thread steps are run one
 * at a time to record every percent shown. The installer intent then points at the downloaded
 * package, and later taps reuse that ready file.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.widegt.UpdateCheckDialog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.update.UpdateProgressActivity;
import com.ss.android.update.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The version entry of the Me tab: the latest version says so; a newer one shows the badge and
 * the update dialog, downloads with progress and opens the installer on the downloaded package,
 * which the entry then offers to install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void theVersionEntrySaysLatestOrDownloadsAndInstallsTheNewerVersion() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        AppInfo app = AppInfo.getInstatnce();
        // The server's latest version is set to the app's own update version code, so the check
        // finds nothing newer.
        StubServer.setLatestVersion(Integer.parseInt(app.getUpdateVersionCode()), app.getVersionName());
        MainActivity main = MineTabTest.openMeTab();
        View tab = main.getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.version) != null);
        tab.findViewById(R.id.version).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(main.getString(R.string.latest_version), toast.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.new_version_red_point).getVisibility());

        // a newer version: badge, dialog, download with progress, installer
        StubServer.setLatestVersion(10100, "1.1.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.findViewById(R.id.version).performClick();
        // Once the server reports 10100, the click shows the update dialog and the badge becomes
        // visible.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.new_version_red_point).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本: 1.1.0", text(dialog.getWindow().getDecorView(), R.id.dialog_version_code));
        // the package comes after the screen is up, so it sees the whole download
        StubServer.delayNext("/update/package/aoligame_1.1.0.apk", 3000);
        dialog.findViewById(R.id.dialog_download).performClick();
        // The download button starts UpdateProgressActivity, which is built from the captured
        // intent.
        Intent toProgress = awaitStarted(main);
        assertEquals(UpdateProgressActivity.class.getName(), toProgress.getComponent().getClassName());
        UpdateProgressActivity progress = Robolectric.buildActivity(UpdateProgressActivity.class, toProgress).setup().get();
        // every step the service tells the screen, one main-thread task at a time
        List<String> shown = new ArrayList<>();
        // The loop runs up to 400 rounds and executes one main-thread task per round, sleeping 10
        // ms when the looper is idle so that background progress can arrive. After each task it
        // records the percent text, dropping consecutive repeats; for example, 0%, 0%, 25% is
        // stored as [0%, 25%]. It ends when the screen finishes.
        for (int i = 0; i < 400 && !progress.isFinishing(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String percent = text(progress.getWindow().getDecorView(), R.id.update_progress_text);
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(percent)) {
                    shown.add(percent);
                }
            }
        }
        assertTrue(progress.isFinishing());
        // More than three distinct values, with 50% among them, shows progress was reported in
        // steps and not only at the end. If the check fails, the message shows the recorded list.
        assertTrue(shown.toString(), shown.size() > 3 && shown.contains("50%"));
        assertEquals("100%", shown.get(shown.size() - 1));

        // After the progress screen finishes, it starts the installer intent for the package.
        Intent install = awaitStarted(progress);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the app's file provider, and its path
        // ends in the ready file's name, update_10100.apk.
        assertEquals("com.bytedance.bdoligame.fileprovider", install.getData().getAuthority());
        File apk = ServiceManager.getService(UpdateService.class).getUpdateReadyApk();
        assertEquals("update_10100.apk", apk.getName());
        assertEquals(262144, apk.length());
        assertEquals("/update/" + apk.getName(), install.getData().getPath());

        // the package stays ready: the version entry now offers to install it
        tab.findViewById(R.id.version).performClick();
        // The dialog is read right after the click with no wait, so with a package ready it must
        // already be showing.
        Dialog ready = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, ready.findViewById(R.id.dialog_install).getVisibility());
        ready.findViewById(R.id.dialog_install).performClick();
        // The install button must start the same package URI that the progress screen used.
        assertEquals(install.getData(), awaitStarted(main).getData());
    }

    @Test
    public void aFailedCheckSaysSo() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        MainActivity main = MineTabTest.openMeTab();
        View tab = main.getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.version) != null);
        // Only the next version check fails with 500, which makes the click end in the failure
        // toast.
        StubServer.failNext("/update/check_version", 500);
        tab.findViewById(R.id.version).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("更新失败", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
    }
}
