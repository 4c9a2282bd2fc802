package com.ss.android.update;

/** Told the download progress of an update. */
public interface ProgressListener {
}
