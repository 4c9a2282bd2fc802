// Stand-in for the APM SDK's entry point: set up with the app context and its init config, then
// started with the app's monitor config; both go to the monitor (AppMonitor).
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.ApmConfig;
import com.bytedance.apm.config.d_2;
import com.bytedance.apm.monitor.AppMonitor;

public final class b_2 {
    private static final b_2 instance = new b_2();

    private volatile d_2 initConfig;

    private b_2() {
    }

    public static b_2 a() {
        return instance;
    }

    public void a(Context context, d_2 config) {
        initConfig = config;
        AppMonitor.getInstance().init(context);
    }

    public void a(ApmConfig config) {
        AppMonitor.getInstance().start(config);
    }
}
