/*
 * Implements UpdateService by handing every call to the UpdateController singleton. Downloads,
 * checks, dialogs and notifications pass straight through to the controller. The version getters
 * read named fields of the last check's answer through the controller's field, intField and flag.
 * A few methods build on others in this class: getPreDownloadDelayDays converts
 * getPreDownloadDelaySecond, getWhatsNew runs the raw field through parseWhatsNew, and
 * isUpdateApkPreDownloaded tests getUpdateReadyApk.
 */
package com.ss.android.update;

import android.content.Context;

import com.bytedance.update_api.R;

import java.io.File;

/**
 * The update service the app gets from ServiceManager; the work is UpdateController's. The
 * version answered by the last check backs the getters (0 or null before a check).
 */
public class UpdateServiceImpl implements UpdateService {

    /**
     * Taken once when the service is created. Every method works through this one controller, so
     * the answer of the last check is held there and not in this class.
     */
    private final UpdateController controller = UpdateController.getInstance();

    @Override
    public void startDownload() {
        // true asks for the progress screen, while startPreDownload passes false for a download
        // without it.
        controller.startDownload(true);
    }

    /** Downloads without the progress screen. */
    @Override
    public void startPreDownload() {
        controller.startDownload(false);
    }

    @Override
    public boolean isForceUpdate() {
        return controller.isForceUpdate();
    }

    @Override
    public boolean needPreDownload() {
        // Reads the pre_download flag from the answer of the last check.
        return controller.flag("pre_download");
    }

    @Override
    public long getPreDownloadDelaySecond() {
        return controller.intField("pre_download_delay_second");
    }

    @Override
    public int getPreDownloadDelayDays() {
        // Converts to whole days by integer division: 172800 s gives 2, 100000 s gives 1, and
        // anything under 86400 gives 0.
        return (int) (getPreDownloadDelaySecond() / 86400);
    }

    @Override
    public void setCheckSignature(boolean checkSignature) {
        controller.setCheckSignature(checkSignature);
    }

    @Override
    public void checkUpdate(int flag, UpdateStatusListener l) {
        controller.checkUpdate(l);
    }

    @Override
    public void cancelNotifyAvai() {
        // Notifications are cancelled by resource id, so the update-available notice can be
        // removed without touching the download-ready one.
        controller.cancelNotify(R.id.ssl_notify_update_avail);
    }

    @Override
    public void cancelNotifyReady() {
        controller.cancelNotify(R.id.ssl_notify_download_ok);
    }

    @Override
    public void showUpdateDialog(int type, Context context, boolean silent, String from, String didCellar) {
        controller.showUpdateAvailDialog(context, didCellar, from);
    }

    @Override
    public File getUpdateReadyApk() {
        return controller.getUpdateReadyApk();
    }

    @Override
    public void setCustomUpdateDialog(UpdateDialogFactory factory, UpdateDialogListener listener) {
        controller.setCustomUpdateDialog(factory, listener);
    }

    @Override
    public void cancelDownload() {
        controller.cancelDownload();
    }

    @Override
    public void removeUpdateStatusListener(UpdateStatusListener listener) {
        controller.removeUpdateStatusListener(listener);
    }

    @Override
    public void getProgress(ProgressListener l) {
        controller.getProgress(l);
    }

    @Override
    public String getWhatsNew() {
        // The raw whats_new field goes through the same parseWhatsNew that callers can apply to
        // text of their own.
        return parseWhatsNew(controller.field("whats_new"));
    }

    @Override
    public String parseWhatsNew(String whatsNew) {
        return controller.parseWhatsNew(whatsNew);
    }

    @Override
    public boolean isUpdateApkPreDownloaded() {
        // Pre-downloaded means the controller returned a ready APK file; a null file counts as not
        // downloaded.
        return getUpdateReadyApk() != null;
    }

    @Override
    public boolean isCurrentVersionOut() {
        return controller.isCurrentVersionOut();
    }

    @Override
    public boolean isRealCurrentVersionOut() {
        return controller.isRealCurrentVersionOut();
    }

    @Override
    public int getVersionCode() {
        return controller.intField("update_version_code");
    }

    @Override
    public int getLatency() {
        return controller.intField("latency");
    }

    @Override
    public int getOfficial() {
        return controller.intField("official");
    }

    @Override
    public String getVerboseAppName() {
        // Read from the app's common context in the controller's static config, not from the
        // answer of the last check.
        return UpdateController.config().getAppCommonContext().getStringAppName();
    }

    @Override
    public String getLastVersion() {
        return controller.field("version_name");
    }

    @Override
    public void exitUpdate() {
        controller.exitUpdate();
    }

    @Override
    public boolean isUpdating() {
        return controller.isUpdating();
    }
}
