/*
 * Shows the player's output on a SurfaceView and passes the surface's lifecycle on to any number
 * of render callbacks. Each callback is handed the same Holder, which binds a player to this
 * view's SurfaceHolder. The video setters store their values in a shared RenderMeasure and request
 * layout, so onMeasure works out the view's size again, and the surface buffer is also fixed to
 * the video size. A callback added after the surface exists gets the created and changed events
 * replayed at once.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

/** Draws the video into a SurfaceView; the player waits until the surface has the video's size. */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private final RenderMeasure measure = new RenderMeasure();
    private final List<IRenderCallback> callbacks = new ArrayList<>();
    private final Holder holder = new Holder();
    private boolean created;
    private int format;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        // Registered once here; each event updates created, format and size before the callbacks
        // run, so a callback added later sees the last state.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                created = true;
                // Iterating over a copy lets a callback add or remove callbacks during the event
                // without a ConcurrentModificationException.
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    // surfaceCreated carries no size, so 0 and 0 are passed here, and the real
                    // size follows in onSurfaceChanged.
                    callback.onSurfaceCreated(holder, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int f, int width, int height) {
                format = f;
                surfaceWidth = width;
                surfaceHeight = height;
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceChanged(holder, f, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                created = false;
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceDestroyed(holder);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measure.videoWidth = videoWidth;
        measure.videoHeight = videoHeight;
        // The surface buffer takes the video's pixel size, while onMeasure decides how large the
        // view is shown.
        getHolder().setFixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        measure.sarNum = videoSarNum;
        measure.sarDen = videoSarDen;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        measure.rotation = degree;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measure.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        if (created) {
            // Replays the current state for a late callback; if surfaceChanged has not arrived
            // yet, the size and format are still 0.
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(holder, format, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.measuredWidth, measure.measuredHeight);
    }

    /**
     * The one holder passed in every event; binding points the player's display at this view's
     * SurfaceHolder, and getSurfaceTexture always returns null here.
     */
    private final class Holder implements ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture) {
            if (mp != null) {
                mp.setDisplay(getHolder());
            }
        }

        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }
    }
}
