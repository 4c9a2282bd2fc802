/*
 * Wraps an Android MediaCodec video decoder for a native caller. createFromNative validates its
 * arguments, then configures and starts a codec that renders onto the given Surface. decodeFrame
 * pushes one encoded frame in, then drains and renders any ready output. destroyFromNative stops
 * and releases the codec. Each frame is queued with a running counter as its presentation time,
 * and every tenth frame is timed from enqueue to output and from output to render. decodeFrame
 * returns either a negative error code or the rolling averages of those timings packed into one
 * long.
 */
package com.privilin.player;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.privilin.hmcp.listeners.OnFrameListener;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.player.util.ExceptionFormatter;
import com.privilin.player.util.TimeStatistics;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A video hardware decoder backed by MediaCodec.
 */
public class VideoHwDecoder {
    private static final String LOG_TAG = "HmLog::VideoHwDecoder";

    /**
     * Shared by all instances; it is notified once per accepted decodeFrame call, before that
     * frame is queued.
     */
    public static OnFrameListener frameListener;

    /**
     * Negative status codes returned by decodeFrame; a successful call returns packed timing
     * averages instead of these.
     */
    private static final int ERROR_NOT_READY = -1;
    private static final int ERROR_INVALID_PARAM = -2;
    private static final int ERROR_AGAIN = -3;
    private static final int SUCCEED = 0;
    private static final int EXCEPTON = -4;


    private MediaCodec.BufferInfo mBufferInfo = null;
    private MediaCodec mMediaCodec = null;
    private MediaFormat mFormat = null;
    private ByteBuffer[] mInputBuffers = null;
    private Surface mSurface = null;
    /**
     * Set true only as the last step of doInit, after every statistics object exists, so
     * decodeFrame can rely on them.
     */
    private boolean mIsReady = false;

    /**
     * Microsecond timeouts passed to the MediaCodec dequeue calls, plus a cap on how many output
     * dequeues a single decodeFrame call makes.
     */
    private int mEnqueueTimeoutInUs;
    private int mDequeueTryCount;
    private int mDequeueTimeoutInUs;

    /**
     * Counts decodeFrame calls that passed validation. It is incremented before queueing, so the
     * first frame goes in with presentation time 1.
     */
    private int mCount;
    /**
     * Package-private so FrameRenderedCallback can subtract it from the render callback's time.
     */
    long lastSampleDecodedTime;

    TimeStatistics renderTimeStatistics;

    private boolean isBelowAndroid6;

    private VideoHwDecoder() {
    }

    /**
     * get codec type, 0: software codec, 1: hardware codec
     *
     * @return codec type
     */
    public static int codecType() {
        LogUtils.ifmt(LOG_TAG, "phone manufacturer: %s, model: %s, api level: %d",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
        // API level 18 is Android 4.3; anything older reports the software codec.
        if (Build.VERSION.SDK_INT < 18) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * call by native, do create
     */
    public static Object createFromNative(String mimeType, int width, int height,
                                          Object surface, byte[] sps, int enqueueTimeoutInUs, int dequeueTryCount, int dequeueTimeoutInUs) {
        LogUtils.ifmt(LOG_TAG, "init with mimeType: %s, width: %d, height: %d, " +
                        "surface: %s, spsAndPps: %s, enqueueTimeoutInUs: %d, dequeueTryCount: %d, dequeueTimeoutInUs: %d",
                mimeType, width, height, surface, sps, enqueueTimeoutInUs, dequeueTryCount, dequeueTimeoutInUs);

        // Each check logs and returns null rather than throwing, so the native side receives a
        // null object for any bad argument.
        if (TextUtils.isEmpty(mimeType)) {
            LogUtils.efmt(LOG_TAG, "createFromNative got bad mimeType: %s", mimeType);
            return null;
        }
        if (width <= 0 || height <= 0) {
            LogUtils.efmt(LOG_TAG, "createFromNative got bad width: %d or height: %d", width, height);
            return null;
        }
        if (surface == null) {
            LogUtils.e(LOG_TAG, "createFromNative got surface is null");
            return null;
        }
        if (!(surface instanceof Surface)) {
            LogUtils.efmt(LOG_TAG, "createFromNative got surface is bad object: %s", surface);
            return null;
        }
        // These bytes become the codec's csd-0 configuration data in doInit, so an empty array is
        // rejected here.
        if (sps == null || sps.length <= 0) {
            LogUtils.efmt(LOG_TAG, "createFromNative got bad spsAndPps");
            return null;
        }

        final VideoHwDecoder decoder;
        // Exceptions from doInit, such as a codec that cannot be created or configured, are caught
        // and turned into a null result.
        try {
            decoder = new VideoHwDecoder();
            boolean ret = decoder.doInit(mimeType, width, height, surface, sps, enqueueTimeoutInUs, dequeueTryCount, dequeueTimeoutInUs);
            if (ret) {
                LogUtils.ifmt(LOG_TAG, "createFromNative succeed: decoder: %s", decoder);
                return decoder;
            } else {
                LogUtils.ifmt(LOG_TAG, "createFromNative FAILED");
                return null;
            }
        } catch (Exception e) {
            LogUtils.efmt(LOG_TAG, "createFromNative got Exception: %s",
                    ExceptionFormatter.formatException(e));
            return null;
        }
    }

    /**
     * call by native, do destroy
     */
    public static void destroyFromNative(Object decoderObject) {
        LogUtils.ifmt(LOG_TAG, "destroyFromNative for decoder: %s", decoderObject);
        if (decoderObject == null) {
            LogUtils.e(LOG_TAG, "destroyFromNative got decoder is null");
            return;
        }
        // The early returns skip the listener clearing below, so a null or foreign object leaves
        // the shared frame listener in place.
        if (!(decoderObject instanceof VideoHwDecoder)) {
            LogUtils.efmt(LOG_TAG, "destroyFromNative got decoder is BAD object, %s", decoderObject);
            return;
        }

        try {
            final VideoHwDecoder decoder = (VideoHwDecoder) decoderObject;
            decoder.stop();
            LogUtils.ifmt(LOG_TAG, "destroyFromNative SUCCEED for decoder: %s", decoderObject);
        } catch (Exception e) {
            LogUtils.efmt(LOG_TAG, "destroyFromNative got Exception: %s",
                    ExceptionFormatter.formatException(e));
        }

        // Because the listener is static, destroying any decoder clears it for every decoder. This
        // runs even if stop threw.
        if (frameListener != null) {
            frameListener = null;
        }
    }

    /**
     * Builds the format from the size and the csd-0 bytes, configures the codec onto the surface,
     * then starts it and fetches its input buffers, which are only valid after start. Returns true
     * whenever it returns normally; failures reach createFromNative as exceptions.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean doInit(String mimeType, int width, int height,
                           Object surface, byte[] sps,
                           int enqueueTimeoutInUs, int dequeueTryCount, int dequeueTimeoutInUs) throws IOException {

        mBufferInfo = new MediaCodec.BufferInfo();
        mSurface = (Surface) surface;

        // Only logs each decoder that lists this mime type, matched case-insensitively; the codec
        // actually used is picked by createDecoderByType below.
        listCodec(mimeType);

        this.mEnqueueTimeoutInUs = enqueueTimeoutInUs;
        this.mDequeueTryCount = dequeueTryCount;
        this.mDequeueTimeoutInUs = dequeueTimeoutInUs;

        mFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        mFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        mFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 60);
        mMediaCodec = MediaCodec.createDecoderByType(mimeType);
        mMediaCodec.configure(mFormat, mSurface, null, 0);

        // Rendered-frame callbacks need API 23; otherwise render time is measured inside
        // decodeFrame.
        this.isBelowAndroid6 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // A failure to register the callback is only logged, so initialization still continues.
        try {
            if (ENABLE_REAL_RENDER_TIME && !this.isBelowAndroid6) {
                setOnFrameRenderedListener();
            }
        } catch (Exception e) {
            LogUtils.ifmt(LOG_TAG, "setOnFrameRenderedListener got exception: %s",
                    ExceptionFormatter.formatException(e));
        }

        mMediaCodec.start();
        mInputBuffers = mMediaCodec.getInputBuffers();
        // Enqueue timing gets a sample on every frame, while decode and render timing get one only
        // on every tenth frame.
        enqueueTimeStatistics = new TimeStatistics("VideoHwDecoder.Enqueue", UPDATE_STATISTICS_INTERVAL);
        decodeTimeStatistics = new TimeStatistics("VideoHwDecoder.Decode", DECODE_RENDER_UPDATE_STATISTICS_INTERVAL);
        renderTimeStatistics = new TimeStatistics("VideoHwDecoder.Render", DECODE_RENDER_UPDATE_STATISTICS_INTERVAL);
        mIsReady = true;

        LogUtils.ifmt(LOG_TAG, "init SUCCEED and input buffer len: %d, Build.VERSION.SDK_INT: %d, isBelowAndroid6: %s",
                mInputBuffers.length, Build.VERSION.SDK_INT, isBelowAndroid6);

        return true;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static MediaCodecInfo listCodec(String mimeType) {
        MediaCodecInfo mediaCodecInfo = null;

        for (int i = 0, count = MediaCodecList.getCodecCount(); i < count; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder()) {
                String[] list = codecInfo.getSupportedTypes();
                for (int j = 0; j < list.length; j++) {
                    if (list[j].equalsIgnoreCase(mimeType)) {
                        LogUtils.ifmt(LOG_TAG,
                                "found codecInfo: %s support mimeType: %s",
                                codecInfo.getName(), mimeType
                        );
                    }
                }
            }
        }

        return mediaCodecInfo;
    }

    /**
     * Replaces the listener shared by every decoder instance; passing null stops the
     * notifications.
     */
    public static void setOnFrameListener(OnFrameListener frameListener) {
        VideoHwDecoder.frameListener = frameListener;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setOnFrameRenderedListener() {
        mMediaCodec.setOnFrameRenderedListener(new FrameRenderedCallback(this), null);
    }

    /**
     * Stops and then releases the codec; does nothing if doInit never created one.
     */
    private void stop() {
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
        }
    }

    /**
     * Decode and render are timed only for frames whose counter-based presentation time is a
     * multiple of this value, e.g. frames 10, 20 and 30.
     */
    private static final int DECODE_RENDER_SAMPLING = 10;
    private static final int DECODE_RENDER_UPDATE_STATISTICS_INTERVAL = 50;

    private static final boolean ENABLE_REAL_RENDER_TIME = false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private static final boolean IS_DEBUG = false;

    private static final int UPDATE_STATISTICS_INTERVAL = 500;

    private static final boolean ENABLE_STATISTICS = true;
    private TimeStatistics decodeTimeStatistics;
    private TimeStatistics enqueueTimeStatistics;

    private long lastSampleEnqueuedTime;

    /**
     * call by native to do decode
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public long decodeFrame(byte[] array, int offset, int length) {
        // Order: readiness and argument checks, listener notification, one input enqueue, up to
        // mDequeueTryCount output drains, then the packed averages.
        if (!mIsReady) return ERROR_NOT_READY;

        if (array == null || offset < 0 || length <= 0) {
            return ERROR_INVALID_PARAM;
        }
        if (frameListener != null) {
            frameListener.onFrame();
        }

        LogUtils.dfmt(LOG_TAG, "decodeFrame a count: %d, offset: %d, length: %d", mCount, offset, length);
        mCount++;
        try {
            final long timeBeforeEnqueue = System.nanoTime();

            // A negative index means no input buffer came free within mEnqueueTimeoutInUs. This
            // frame is not queued, although mCount has already advanced, and the caller gets
            // ERROR_AGAIN.
            int inputBufferIndex = mMediaCodec.dequeueInputBuffer(mEnqueueTimeoutInUs);
            if (inputBufferIndex < 0) {
                LogUtils.ifmt(LOG_TAG, "dequeueInputBuffer got inputBufferIndex: %d < 0", inputBufferIndex);
                return ERROR_AGAIN;
            }
            ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
            // clear resets position and limit so put writes from the start of the buffer. If
            // length exceeds its capacity, or offset plus length runs past the array, put throws
            // and the catch below returns EXCEPTON.
            inputBuffer.clear();
            inputBuffer.put(array, offset, length);

            // The presentation time is the frame counter, not a real timestamp; this lets the
            // modulo test match output buffers to their sampled inputs.
            mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, mCount, 0);
            if (ENABLE_STATISTICS) {
                long timeAfterEnqueued = System.nanoTime();
                enqueueTimeStatistics.addSample(timeAfterEnqueued - timeBeforeEnqueue);
                // Only every tenth enqueue records its time, which is the start point for that
                // frame's decode measurement.
                if (mCount % DECODE_RENDER_SAMPLING == 0) {
                    lastSampleEnqueuedTime = timeAfterEnqueued;
                }
            }

            // Each try waits up to mDequeueTimeoutInUs. Buffer-change and format-change notices
            // use up a try without rendering anything, and a try count of zero skips draining
            // entirely.
            for (int i = 0; i < mDequeueTryCount; i++) {
                final int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, mDequeueTimeoutInUs);

                if (outputBufferIndex >= 0) {
                    // Output with pts 10 is the frame queued when mCount was 10, so decode time is
                    // its output time minus that enqueue time.
                    final boolean timeSampleDecode = mBufferInfo.presentationTimeUs % DECODE_RENDER_SAMPLING == 0;
                    if (timeSampleDecode) {
                        lastSampleDecodedTime = System.nanoTime();
                        decodeTimeStatistics.addSample(lastSampleDecodedTime - lastSampleEnqueuedTime);
                    }
                    // Passing true renders the buffer to the configured surface as it goes back to
                    // the codec.
                    mMediaCodec.releaseOutputBuffer(outputBufferIndex, true);

                    // without the rendered-frame callback, render time is measured right after release
                    if (timeSampleDecode && (!ENABLE_REAL_RENDER_TIME || isBelowAndroid6)) {
                        renderTimeStatistics.addSample(System.nanoTime() - lastSampleDecodedTime);
                    }
                } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // i counts earlier iterations in this call, so the log fires once at least two
                    // dequeues came before the empty one.
                    if (i > 1) {
                        LogUtils.dfmt(LOG_TAG, "decodeFrame read more than 1 frames: %d", i);
                    }
                    // No more output is ready; remaining frames are drained on later calls.
                    break;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    LogUtils.ifmt(LOG_TAG, "dequeueOutputBuffer got INFO_OUTPUT_BUFFERS_CHANGED");

                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    LogUtils.ifmt(LOG_TAG, "dequeueOutputBuffer got INFO_OUTPUT_FORMAT_CHANGED, newFormat: %s", mMediaCodec.getOutputFormat());
                } else {
                    LogUtils.efmt(LOG_TAG, "dequeueOutputBuffer got unknown error: %d", outputBufferIndex);
                }
            }

            // upper 16 bits: enqueue + decode average, next 16 bits: render average
            long result = 0;
            // Example: enqueue and decode averages of 12 and 5 with a render average of 3 give (17
            // << 48) | (3 << 32) = 0x0011000300000000, and the low 32 bits stay zero. Each field
            // keeps only 16 bits, so a sum of 70000 becomes 4464, and a sum of 0x8000 or more sets
            // the sign bit and makes the result negative.
            result |= ((((long) (0xFFFF & (long) (enqueueTimeStatistics.getAverage() + decodeTimeStatistics.getAverage()))) << 48));
            result |= (((long) (0xFFFF & (long) (renderTimeStatistics.getAverage()))) << 32);
            return result;

        } catch (Exception e) {
            // Any exception from the codec or buffer calls above ends this call with EXCEPTON.
            LogUtils.efmt(LOG_TAG, "decodeFrame got Exception: %s",
                    ExceptionFormatter.formatException(e));
            return EXCEPTON;
        }
    }
}
