// Stand-in for the crash SDK's native (C/C++) crash catcher. A JVM has no native signal handler to
// install; this records that the main-thread part of the set-up ran.
package com.bytedance.crash.nativecrash;

import android.os.Looper;

public final class NativeImpl {
    private static volatile boolean mainThreadReady;

    private NativeImpl() {
    }

    public static void initOnMainThread() {
        mainThreadReady = Looper.myLooper() == Looper.getMainLooper();
    }
}
