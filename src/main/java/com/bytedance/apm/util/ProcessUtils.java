/*
 * Finds the current process's name by matching Process.myPid against the running-process list that
 * the ActivityManager returns.
 */
package com.bytedance.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** The name of the process the code runs in. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** This process's name, or null when the context or the process list is missing. */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager is folded into a null list, so both cases share the null
        // return below.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first entry whose pid matches wins.
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // A list with no entry for this pid also gives null.
        return null;
    }
}
