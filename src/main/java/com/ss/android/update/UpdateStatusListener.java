/*
 * Receives an update check's status code and a download's preparation, progress, saved download
 * info and outcome, with the forced-update flag where it applies.
 */
package com.ss.android.update;

/**
 * Told how an update check and its download go: the check's result (1 a newer version, -2 already
 * the latest, anything else a failure), the download's progress and its end.
 */
public interface UpdateStatusListener {
    void onUpdateStatusChanged(int status);

    void onPrepare(boolean forceUpdate);

    void downloadResult(boolean success, boolean forceUpdate);

    void updateProgress(int status, int percent, boolean isPause);

    void saveDownloadInfo(int totalBytes, String eTag, boolean isFullUpdate);
}
