package com.ss.android.init.tasks;

import com.bytedance.mpaas.app.LaunchApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

/** Start-up task: sets up Fresco, which every drawee view of the app loads its images with. */
public class BDFrescoInitTask implements Runnable {
    @Override
    public void run() {
        Fresco.initialize(LaunchApplication.getAppContext());
    }
}
