/*
 * Service contract for the app update flow: checking for updates, pre-downloading and downloading
 * the package, showing update dialogs and notifications, and reporting version and progress
 * details.
 */
package com.ss.android.update;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import java.io.File;

public interface UpdateService extends IService{
    void startDownload();

    void startPreDownload();

    boolean isForceUpdate();

    boolean needPreDownload();

    long getPreDownloadDelaySecond();

    @Deprecated
    int getPreDownloadDelayDays();

    void setCheckSignature(boolean checkSignature);

    /**
     * Results arrive through the listener, which can be detached again with
     * removeUpdateStatusListener.
     */
    void checkUpdate(int flag, UpdateStatusListener l);

    void cancelNotifyAvai();

    void cancelNotifyReady();

    void showUpdateDialog(int type,Context context, boolean silent, String from, String didCellar);

    File getUpdateReadyApk();

    void setCustomUpdateDialog(UpdateDialogFactory factory, UpdateDialogListener listener);

    void cancelDownload();

    void removeUpdateStatusListener(UpdateStatusListener listener);

    /**
     * Progress is reported to the given listener instead of being returned.
     */
    void getProgress(ProgressListener l);

    String getWhatsNew();

    String parseWhatsNew(String whatsNew);

    boolean isUpdateApkPreDownloaded();

    boolean isCurrentVersionOut();

    boolean isRealCurrentVersionOut();

    int getVersionCode();

    int getLatency();

    int getOfficial();

    String getVerboseAppName();

    String getLastVersion();

    void exitUpdate();

    boolean isUpdating();
}
