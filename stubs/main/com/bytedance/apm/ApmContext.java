// Stand-in for the APM SDK's context: the app context the monitor was started with, whether this
// is the app's main process, and debug mode (the monitor config's debug switch).
package com.bytedance.apm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ApmContext {
    private static volatile Context context;
    private static volatile boolean debugMode;

    private ApmContext() {
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** True in the main process, and before the context is known. */
    public static boolean isMainProcess() {
        Context c = context;
        if (c == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return c.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
