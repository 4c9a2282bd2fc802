/*
 * The contract between the player and whatever view draws its video. The player registers an
 * IRenderCallback to learn when the view's SurfaceTexture is created, resized or destroyed.
 * Through an ISurfaceHolder it binds that texture to an IMediaPlayer. The set* calls pass the
 * decoded video's geometry so the view can size and turn its content.
 */
package com.privilin.hmcp.widgets;

import android.graphics.SurfaceTexture;
import android.view.View;

import tv.privilin.ijk.media.player.IMediaPlayer;

/** A view the player draws the cloud game's video into. */
public interface IRenderView {
    View getView();

    /** Whether the player must wait until the view has the video's size before it starts. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * The pixel aspect ratio is given as numerator and denominator; 1 and 1 mean square pixels.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    /**
     * The rotation is given in degrees.
     */
    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture);

        IRenderView getRenderView();

        SurfaceTexture getSurfaceTexture();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        /**
         * Reports the surface's new pixel size along with its format.
         */
        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
