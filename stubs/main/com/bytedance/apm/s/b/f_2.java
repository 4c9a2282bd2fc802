// Stand-in for the APM SDK's FPS tracer of one page (the name the app's code uses): d starts a
// scene of that name for the FPS monitor, e ends it, and the monitor reports the scene's FPS.
package com.bytedance.apm.s.b;

import com.bytedance.monitor.collector.CollectorManager;

public class f_2 {
    private final String pageName;

    public f_2(String pageName) {
        this.pageName = pageName;
    }

    public void d() {
        CollectorManager.sceneStart(pageName);
    }

    public void e() {
        CollectorManager.sceneEnd(pageName);
    }
}
