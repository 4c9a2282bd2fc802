// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine): a receiver of a remote stream's
// decoded frames; the engine initializes and starts it, hands it frames, then stops and disposes it.
package com.ss.video.rtc.engine.mediaio;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

public interface IVideoSink {
    int getBufferType();

    int getPixelFormat();

    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    EGLContext getEGLContextHandle();

    void consumeByteBufferFrame(ByteBuffer data, ByteBuffer metadata, int yStride, int uStride, int vStride, int rotation, long renderTimeStamp);

    /** An I420 frame in one array; metadata carries what the sender attached to the frame, or null. */
    void consumeByteArrayFrame(byte[] data, ByteBuffer metadata, int textures, int width, int height, int rotation, long renderTimeStamp);

    void consumeTextureFrame(int texId, ByteBuffer metadata, int format, int width, int height, int rotation, long timeStamp, float[] matrix);

    void consumeYUVByteArrayFrame(byte[] dataY, byte[] dataU, byte[] dataV, int yStride, int uStride, int vStride, int rotation, int textures, int width, long renderTimeStamp, ByteBuffer metadata);
}
