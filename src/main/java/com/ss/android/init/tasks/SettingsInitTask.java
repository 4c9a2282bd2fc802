/*
 * Each run makes one static call, j_2.fetch(), and keeps no state of its own.
 */
package com.ss.android.init.tasks;

import com.bytedance.news.common.settings.j_2;

/**
 * Start-up task: fetches the remote settings in the background; they set review mode
 * (CommonSetting's online config) and the A/B version.
 */
public class SettingsInitTask implements Runnable {
    @Override
    public void run() {
        j_2.fetch();
    }
}
