// Stand-in for the ByteRTC engine's GL helpers (com.ss.video.rtc.engine.utils): there is no GPU
// here, so the display, config and context are the platform's "none" values.
package com.ss.video.rtc.engine.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public final class GLUtils {
    private GLUtils() {
    }

    public static EGLDisplay getEglDisplay() {
        return EGL14.EGL_NO_DISPLAY;
    }

    public static EGLConfig getEglConfig(EGLDisplay display) {
        return null;
    }

    /** The shared context is used as is: frames are rendered by the stand-in renderer, not on a GPU. */
    public static EGLContext createEglContext(EGLDisplay display, EGLConfig config, EGLContext sharedContext) {
        return sharedContext;
    }
}
