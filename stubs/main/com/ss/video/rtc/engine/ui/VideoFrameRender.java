// Stand-in for the ByteRTC engine's frame renderer (com.ss.video.rtc.engine.ui): a renderer with
// no screen; it keeps the size and count of the frames it is given and what view it draws into.
package com.ss.video.rtc.engine.ui;

import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.nio.ByteBuffer;

import org.webrtc.EglBase;

public class VideoFrameRender {
    /** Told when the first frame is drawn and when the frame size changes. */
    public interface RenderEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int width, int height, int rotation);
    }

    private final String name;
    private View renderView;
    private RenderEvents events;
    private EglBase.Context eglContext;
    private boolean started;
    private long frames;
    private int width;
    private int height;
    private int rotation;

    public VideoFrameRender(String name) {
        this.name = name;
    }

    public void setRenderView(SurfaceView view, RenderEvents events) {
        this.renderView = view;
        this.events = events;
    }

    public void setRenderView(TextureView view, RenderEvents events) {
        this.renderView = view;
        this.events = events;
    }

    public void init(EglBase.Context context) {
        this.eglContext = context;
    }

    public void onStart() {
        started = true;
    }

    /**
     * Nothing is drawn into the render view here: a frame only raises the count and updates the
     * recorded size and rotation, whereas the engine's renderer draws each frame into the view
     * given to setRenderView.
     */
    public void consumeByteArrayFrame(byte[] data, ByteBuffer metadata, int textures, int width, int height, int rotation, long renderTimeStamp) {
        if (!started || data == null) {
            return;
        }
        frames++;
        if (events != null && frames == 1) {
            events.onFirstFrameRendered();
        }
        if (events != null && (width != this.width || height != this.height || rotation != this.rotation)) {
            events.onFrameResolutionChanged(width, height, rotation);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public long getFrameCount() {
        return frames;
    }

    public View getRenderView() {
        return renderView;
    }

    public void release() {
        Log.i("VideoFrameRender", name + " release after " + frames + " frames");
        started = false;
        renderView = null;
        eglContext = null;
    }
}
