/*
 * Reports whether the calling thread is the thread that runs the main Looper.
 */
package com.bytedance.apm.util;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
