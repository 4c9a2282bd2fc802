/*
 * Shows the player's output on a TextureView and passes its SurfaceTexture's lifecycle on to
 * render callbacks through one SurfaceHolder object. The available texture and its size are kept
 * in fields, so late callbacks get them replayed and the holder can bind a player to them later.
 * Binding also hands the texture to the owning IjkVideoView. The video setters store their values
 * in a shared RenderMeasure for onMeasure, and a rotation also turns the view itself.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * Draws the video into a TextureView; the only render view a screenshot can be taken of. It starts
 * at once, without waiting for the view to have the video's size.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    private final RenderMeasure measure = new RenderMeasure();
    private final List<IRenderCallback> callbacks = new ArrayList<>();
    private final IjkVideoView videoView;
    private final SurfaceHolder holder = new SurfaceHolder();
    private SurfaceTexture surfaceTexture;
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * The video view is used only when binding, to receive the texture being bound.
     */
    public TextureRenderView(Context context, IjkVideoView videoView) {
        super(context);
        this.videoView = videoView;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surfaceTexture = texture;
                surfaceWidth = width;
                surfaceHeight = height;
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceCreated(holder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                surfaceWidth = width;
                surfaceHeight = height;
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    // A TextureView reports no pixel format, so 0 is passed as the format.
                    callback.onSurfaceChanged(holder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceDestroyed(holder);
                }
                // Cleared only after the callbacks run, so they can still read the texture through
                // the holder while they handle the destroy.
                surfaceTexture = null;
                // Returning false keeps the TextureView from releasing the SurfaceTexture; whoever
                // holds it must release it.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public ISurfaceHolder getSurfaceHolder() {
        return holder;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measure.videoWidth = videoWidth;
        measure.videoHeight = videoHeight;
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
        // Besides being stored, the angle turns the view itself through the ordinary View
        // rotation.
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measure.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        // A non-null texture means it is available, so its created and changed events are replayed
        // with the last size.
        if (surfaceTexture != null) {
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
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

    private final class SurfaceHolder implements ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture) {
            if (mp == null) {
                return;
            }
            // A texture the caller passes takes precedence over the view's own; with neither, the
            // player's surface is set to null.
            SurfaceTexture target = texture != null ? texture : surfaceTexture;
            if (target == null) {
                mp.setSurface(null);
                return;
            }
            videoView.setSurfaceTexture(target);
            // Each bind wraps the texture in a new Surface for the player.
            mp.setSurface(new Surface(target));
        }

        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            // Null before the texture becomes available and after it is destroyed.
            return surfaceTexture;
        }
    }
}
