package com.ss.android.update;

/** Told the download progress of an update. */
public interface ProgressListener {
    /**
     * status is UpdateController.DOWNLOADING, DOWNLOAD_DONE or DOWNLOAD_FAILED (0 before any
     * download); percent runs from 0 to 100.
     */
    void onProgress(int status, int percent);
}
