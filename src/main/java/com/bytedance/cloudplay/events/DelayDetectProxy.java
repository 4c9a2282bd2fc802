/*
 * Acts as the remote video sink for one stream: it forwards frames to a VideoFrameRender drawing
 * into the container's view, measures delay for a feature frame and keeps the latest frame for
 * snapshots. startDetect records a timestamp and arms a five-second timeout; while started, each
 * byte-array frame's side buffer is decoded as text, and the first one containing that timestamp
 * ends detection and reports the delay through EventTracker and the dispatcher. After rendering,
 * the frame bytes are cached so getBitmap can turn them into a cropped, rotated Bitmap. The sink
 * lifecycle runs onInitialize (creates the EGL context), onStart and onStop (gate frame handling),
 * then onDispose (releases).
 */
package com.bytedance.cloudplay.events;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.libyuv.YuvUtil;
import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.ui.VideoFrameRender;
import com.ss.video.rtc.engine.utils.GLUtils;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.webrtc.EglBase;

public class DelayDetectProxy implements IVideoSink {
    private RenderContainer renderHost;
    private EventBroadcaster eventDispatcher;
    /**
     * Written by startDetect and stopDetect and read on the frame thread and in the timeout
     * callback, hence volatile; true from startDetect until the first matching frame or the
     * timeout.
     */
    private volatile boolean detecting;
    /**
     * Millisecond timestamp from startDetect; its decimal text is the marker searched for in frame
     * buffers and the base from which delay is measured.
     */
    private long startTime;
    private EGLContext eglContext;
    private EglBase eglBase;
    /**
     * Starts true and means the sink is not yet set up: onInitialize sets it false and onDispose
     * sets it back to true, and frames are cached only while it is false.
     */
    private boolean initialized = true;
    private boolean started;
    private int viewIndex;
    /**
     * Last interval_ms parsed from a matching frame, -1 until one parses; sent to the dispatcher
     * with every frame handled.
     */
    private int frameInterval = -1;

    /**
     * Latest frame handed to the renderer, kept with its size and rotation for getBitmap, which
     * clears it after use.
     */
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private int bufferType = 0;
    private int pixelFormat = 1;
    private VideoFrameRender frameRender;

    /**
     * Only SurfaceView and TextureView are recognised; any other view leaves the renderer without
     * a render view. The key is embedded in the name passed to the renderer.
     */
    public DelayDetectProxy(RenderContainer renderHost, EventBroadcaster eventDispatcher, String key) {
        this.renderHost = renderHost;
        this.eventDispatcher = eventDispatcher;
        frameRender = new VideoFrameRender("DDP[" + key + "]:");
        View view = this.renderHost.getRenderView();
        if(view instanceof SurfaceView) {
            frameRender.setRenderView((SurfaceView)view, null);
        } else if(view instanceof TextureView) {
            frameRender.setRenderView((TextureView)view, null);
        }
    }

    /**
     * Creates a fresh EGL context on the default display with no shared context and wraps it in an
     * EglBase; getEGLContextHandle returns null until this has run.
     */
    private void initEgl() {
        EGLDisplay eglDisplay = GLUtils.getEglDisplay();
        this.eglContext = GLUtils.createEglContext(
                eglDisplay, GLUtils.getEglConfig(eglDisplay), EGL14.EGL_NO_CONTEXT);
        eglBase = EglBase.create(eglContext, EglBase.CONFIG_PLAIN);
    }

    /**
     * The timeout runs on the dispatcher's handler five seconds later and reports failure (code 1,
     * all metrics -1) only if no matching frame has cleared detecting by then.
     */
    public void startDetect(long startTime, int viewIndex) {
        this.startTime = startTime;
        detecting = true;
        this.viewIndex = viewIndex;
        Logger2.info("DelayDetectProxy", "start detect feature frame");
        eventDispatcher.getHandler().postDelayed(()-> {
            if(detecting) {
                stopDetect(1);
                EventTracker.reportDetectDelay(1, -1, -1, this.viewIndex, -1, -1);
                eventDispatcher.dispatchTiming(false, -1, -1);
            }
        }, 5000);
    }

    @Override
    public int getBufferType() {
        return bufferType;
    }

    @Override
    public int getPixelFormat() {
        return pixelFormat;
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer data, ByteBuffer buffer, int yStride, int uStride, int vStride, int rotation, long renderTimeStamp) {

    }

    /**
     * Detection runs before rendering so its timing is taken as soon as the frame arrives; the
     * current interval is then dispatched for every frame, and the frame is cached last. Frames
     * arriving before onStart or after onStop are dropped entirely.
     */
    @Override
    public void consumeByteArrayFrame(byte[] data, ByteBuffer buffer, int textures, int width, int height, int rotation, long renderTimeStamp) {
        if(!started) {
            return;
        }
        parseDetectFrame(buffer);
        frameRender.consumeByteArrayFrame(data, buffer, textures, width, height, rotation, renderTimeStamp);
        eventDispatcher.dispatchCode(frameInterval);

        cacheFrame(data, width, height, rotation);
    }

    @Override
    public void consumeTextureFrame(int texId, ByteBuffer buffer, int format, int width, int height, int rotation, long timeStamp, float[] matrix) {

    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] dataY, byte[] dataU, byte[] dataV, int yStride, int uStride, int vStride, int rotation, int textures, int width, long renderTimeStamp, ByteBuffer texBuffer) {

    }

    @Override
    public EGLContext getEGLContextHandle() {
        return eglContext;
    }

    /**
     * Acts only after a successful onInitialize, so repeated calls release the renderer and
     * EglBase once.
     */
    @Override
    public void onDispose() {
        if (!initialized) {
            Log.i("DelayDetectProxy", "release delay detect proxy.");
            initialized = true;
            frameRender.release();
            if (eglBase != null) {
                eglBase.release();
            }
        }
    }

    /**
     * Returns false without creating anything if already initialized; otherwise the EGL context
     * must exist before the renderer is initialized with it.
     */
    @Override
    public boolean onInitialize() {
        if (!initialized) {
            return false;
        }

        initEgl();
        frameRender.init(eglBase.getEglBaseContext());

        initialized = false;

        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        frameRender.onStart();
        return true;
    }

    /**
     * Only gates frame handling; nothing is released, so onStart can resume with the same
     * renderer.
     */
    @Override
    public void onStop() {
        started = false;
    }

    private void stopDetect(int code) {
        Logger2.error("DelayDetectProxy", "stop detect feature frame: reason:"+code);
        detecting = false;
    }

    /**
     * Substring match on the decimal startTime, so with startTime 12345 any text containing
     * "12345" counts; a null text never matches.
     */
    private boolean containsFrameId(String text) {
        if(text == null) {
            return false;
        }

        return text.contains(String.valueOf(startTime));
    }

    /**
     * The buffer must be array-backed; its whole backing array is decoded with the platform
     * charset and trimmed before matching. Detection stops as soon as a frame matches, even if the
     * JSON cannot be parsed, in which case success is still reported with frameIndex and interval
     * -1.
     */
    private void parseDetectFrame(ByteBuffer buffer) {
        if (!detecting || buffer == null) {
            return;
        }

        // This local shadows the field: it times the parsing work (costTime), while the field
        // times the full round trip (delay). With field 1000, local 1340 and end 1350, cost is 10
        // and delay is 350.
        long startTime = System.currentTimeMillis();
        byte[] bytes = buffer.array();
        String text = new String(bytes);
        text = text.trim();

        if(containsFrameId(text)) {
            stopDetect(0);
        } else {
            return;
        }

        int frameIndex = -1;
        int frameInterval = -1;
        try {
            JSONObject jsonObject = new JSONObject(text);
            frameIndex = jsonObject.optInt("frame_index", -1);
            frameInterval = jsonObject.optInt("interval_ms", -1);
            // Stored only when parsing succeeds, so a failed parse keeps the previously dispatched
            // interval.
            this.frameInterval = frameInterval;
        } catch (Exception e) {
            MonitorLogger.logError("DelayDetectProxy", "not find frame_index, and interval");
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        long delay = endTime - this.startTime;
        EventTracker.reportDetectDelay(0, costTime, delay, viewIndex, frameIndex, frameInterval);
        Logger2.info("DelayDetectProxy",
                "detect success: delay: "+delay+",cost:"+costTime
                        +", frameIndex="+frameIndex+", interval="+frameInterval);
        eventDispatcher.dispatchTiming(true, costTime, delay);
    }
    /**
     * Keeps the caller's array reference, not a copy, and only while the sink is initialized;
     * otherwise any cached frame is dropped.
     */
    private void cacheFrame(byte[] data, int width, int height, int rotation) {
        if(!initialized) {
            frameData = data;
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
        } else {
            frameData = null;
        }
    }

    /**
     * Converts the last cached I420 frame into a bitmap cropped to the view's aspect ratio.
     */
    public Bitmap getBitmap(int viewWidth, int viewHeight) {
        // Reads the field once so a concurrent cacheFrame cannot swap the array mid-conversion;
        // the copy gives the converter its own input.
        byte[] frameData = this.frameData;
        if(frameData != null) {
            byte[] yuv = new byte[frameData.length];
            System.arraycopy(frameData, 0, yuv, 0, frameData.length);

            // Four bytes per pixel, so a 720x1280 frame needs 3,686,400 bytes.
            byte[] argb = new byte[frameWidth * frameHeight * 4];
            long start = System.currentTimeMillis();
            YuvUtil.I420ToRgba(33558595,
                    yuv, argb, frameWidth, frameHeight);
            long begin = System.currentTimeMillis();
            MonitorLogger.logDebug("DelayDetectProxy", "convert yuv to argb, cost:"+(begin-start)+"ms");
            // ByteBuffer defaults to big-endian, so each group of four output bytes becomes one
            // int pixel in the order the converter wrote them.
            ByteBuffer buffer = ByteBuffer.wrap(argb);
            buffer.position(0);
            int[] pixels = new int[frameWidth * frameHeight];
            buffer.asIntBuffer().get(pixels);
            int[] size = new int[2];
            // size receives the cropped width and height, which may differ from the frame's.
            pixels = calculateValidPixels(pixels, frameWidth, frameHeight, viewWidth, viewHeight, size);

            long finish1 = System.currentTimeMillis();
            MonitorLogger.logDebug("DelayDetectProxy", "calculate valid pixels, cost:"+(finish1-begin)+"ms");

            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(pixels, size[0], size[1], Bitmap.Config.ARGB_8888);
                long finish2 = System.currentTimeMillis();
                MonitorLogger.logDebug("DelayDetectProxy", "create bitmap, cost:"+(finish2-finish1)+"ms");
                // Rotation is applied after cropping, to the already cropped bitmap.
                if(frameRotation != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(frameRotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    MonitorLogger.logDebug("DelayDetectProxy", "rotate bitmap:"+frameRotation+", cost:"+(System.currentTimeMillis()-finish2)+"ms");
                }
            } catch (Exception e) {
                MonitorLogger.logError("DelayDetectProxy", "create bitmap fail, "+e.getMessage());
            }

            if(bitmap == null || bitmap.isRecycled()) {
                MonitorLogger.logError("DelayDetectProxy", "create bitmap fail.");
            } else {
                MonitorLogger.logDebug("DelayDetectProxy",
                        "create bitmap success, total cost:" + (System.currentTimeMillis() - start) + "ms");
            }

            this.frameData = null;
            return bitmap;
        }

        return null;
    }

    /**
     * Crops the frame pixels to the view's aspect ratio; validSize receives the resulting width and height.
     */
    private int[] calculateValidPixels(int[] pixels,
                                       int frameWidth, int frameHeight,
                                       int viewWidth, int viewHeight, int[] validSize) {

        MonitorLogger.logDebug("DelayDetectProxy", "calculateValidPixel："+
                "frame size:"+frameWidth+","+frameHeight+", view size:"+viewWidth+","+viewHeight);

        // Short and long sides are compared so the crop works the same for portrait and landscape
        // inputs; both ratios are long over short, so each is at least 1.
        int sv = Math.min(viewWidth, viewHeight);
        int lv = Math.max(viewWidth, viewHeight);
        int sf = Math.min(frameWidth, frameHeight);
        int lf = Math.max(frameWidth, frameHeight);

        // width height
        int w ;
        int h ;
        float vRatio = lv*1.0f/sv;
        float fRatio = lf*1.0f/sf;
        // A frame longer than the view keeps its short side and trims the long side; a wider frame
        // keeps its long side and trims the short side. For frame 720x1280 (1.778) and view
        // 1080x2400 (2.222) the second case gives h = 1280 and w = (int)(1280 * 0.45) = 576; for
        // view 1080x1620 (1.5) the first gives w = 720 and h = (int)(720 * 1.5) = 1080.
        if(fRatio > vRatio) { //fix width
            w = sf;
            h = (int) (sf * vRatio);
        } else if(fRatio < vRatio) { //fix height
            h = lf;
            w = (int) (lf * (sv * 1.0f / lv));
        } else {
            w = sf;
            h = lf;
        }

        // w and h are short and long sides; they are mapped back to the frame's own orientation,
        // so a landscape frame gets width h and height w.
        if(frameWidth < frameHeight) {
            validSize[0] = w;
            validSize[1] = h;
        } else {
            validSize[0] = h;
            validSize[1] = w;
        }
        MonitorLogger.logDebug("DelayDetectProxy", "valid size:"+validSize[0]+","+validSize[1]);

        // Equal ratios, or a computed size that happens to match the frame, need no crop and
        // return the input array itself.
        if(w == sf && h == lf) {
            return pixels;
        }

        // A portrait frame cropped only in height keeps whole rows, so the centered block is one
        // contiguous run: for 720x1280 cropped to 720x1080, y = 100 and the copy starts at 100 *
        // 720 = 72000.
        if(w == sf && frameWidth < frameHeight) { //同宽亦即竖屏
            int y = (lf - h) / 2;
            int[] newPixels = new int[w * h];
            int length = newPixels.length;
            System.arraycopy(pixels, y * w, newPixels, 0, length);
            return newPixels;
        }

        // Otherwise the centered region is copied row by row. In the 720x1280 example x = 72, and
        // each of the 1280 rows copies 576 pixels starting at row * 720 + 72.
        int x = (frameWidth - validSize[0]) / 2;
        int y = (frameHeight - validSize[1]) / 2;
        int[] newPixels = new int[w * h];
        // A landscape frame lands here too: frame 1280x720 with view 1620x1080 gives validSize
        // 1080x720, so each of 720 rows copies 1080 pixels from column x = 100.
        for (int i = 0; i < validSize[1]; i++) {
            System.arraycopy(pixels, (y + i) * frameWidth + x, newPixels, i * validSize[0], validSize[0]);
        }
        return newPixels;
    }
}
