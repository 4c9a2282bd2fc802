// Stand-in for WebRTC's EglBase (org.webrtc): the EGL holder a renderer shares; there is no GPU
// here, so it only carries the context it was made from.
package org.webrtc;

/**
 * Unlike WebRTC, CONFIG_PLAIN is empty and create ignores configAttributes, which there choose the
 * EGL config.
 */
public interface EglBase {
    int[] CONFIG_PLAIN = {};

    /** The context a renderer draws with. */
    interface Context {
        android.opengl.EGLContext getRawContext();
    }

    static EglBase create(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        return new PlainEglBase(sharedContext);
    }

    Context getEglBaseContext();

    void release();

    final class PlainEglBase implements EglBase {
        private android.opengl.EGLContext context;

        PlainEglBase(android.opengl.EGLContext context) {
            this.context = context;
        }

        @Override
        public Context getEglBaseContext() {
            final android.opengl.EGLContext raw = context;
            return () -> raw;
        }

        @Override
        public void release() {
            context = null;
        }
    }
}
