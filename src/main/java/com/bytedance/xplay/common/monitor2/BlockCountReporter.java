/*
 * Measures frame stalls for an IPlayView on a background HandlerThread. Each onFrame call
 * timestamps the frame and, from the second frame on, posts the gap and a sample value to
 * ReportHandler; the first call also starts the thread and a 2000 ms report timer. Every two
 * seconds, while the view is playing, the handler reports the block count, total block time, fps
 * and a running average of the samples, then resets its counters. Once playback stops, it quits
 * the thread, and the next onFrame starts a new one.
 */
package com.bytedance.xplay.common.monitor2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

/**
 * 通过计算两帧之间的差值和设定的阈值来比较当前帧是否为卡帧，超过阈值，
 * 评定为卡帧。
 */
public class BlockCountReporter {

    private volatile IPlayView playView;
    private boolean running;
    private HandlerThread thread;
    private Handler handler;

    private long frameCount = 0;
    /**
     * These are static, so the last frame time and the threshold are shared by every reporter; -1
     * means there is no previous frame.
     */
    private static long lastFrameTime = -1;
    private static long blockThreshold = 200;

    private int averageValue = -1;

    private BlockCountReporter(IPlayView view) {
        playView = view;
    }

    private synchronized void stop() {
        if (!running) {
            return;
        }
        // quitSafely lets messages that are already due run before the looper ends.
        thread.quitSafely();
        running = false;
        BlockCountReporter.lastFrameTime = -1;
        MonitorLogger.logDebug("BlockCountReport", "stop BlockCountReport");
        frameCount = 0;
    }

    public static BlockCountReporter create(IPlayView view) {
        return new BlockCountReporter(view);
    }

    /**
     * Non-positive values fall back to 200 ms; for example, 0 and -5 both give 200.
     */
    public static void setBlockThreshold(long blockThresholdTime) {
        BlockCountReporter.blockThreshold = blockThresholdTime;
        if (blockThreshold <= 0) {
            BlockCountReporter.blockThreshold = 200;
        }
    }

    public void onFrame(int sampleValue) {
        if (!running) {
            start();
        }
        long currentTime = System.currentTimeMillis();
        // Only a positive previous timestamp yields an interval, so the first frame ever and the
        // first frame after a stop send nothing.
        if (lastFrameTime > 0) {
            Message message = Message.obtain();
            message.obj = currentTime - lastFrameTime;
            message.arg1 = sampleValue;
            message.what = 0;
            handler.sendMessage(message);
        }
        lastFrameTime = currentTime;
    }

    private synchronized void start() {
        if (running) {
            return;
        }
        thread = new HandlerThread("Thread-BlockCountReport", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new ReportHandler(thread.getLooper());
        handler.sendEmptyMessageDelayed(1, 2000L);
        running = true;
        MonitorLogger.logDebug("BlockCountReport", "start BlockCountReport");
        frameCount = 0;
    }

    private class ReportHandler extends Handler {
        private long reportIntervalMs = 2000;
        private int blockCount = 0;
        private long blockTotal = 0;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        private boolean isBlockFrame(long frameInterval) {
            // Only gaps above the threshold and under ten seconds count. With a threshold of 200,
            // a gap of 250 counts, while 150 and 12000 do not.
            if (frameInterval > BlockCountReporter.blockThreshold && frameInterval < 10 * 1000) {
                MonitorLogger.logDebug("BlockCountReport", "frame interval:" + frameInterval + " ms");
                return true;
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // a single frame interval sample
                case 0:
                    long frameInterval = (long) msg.obj;
                    int sampleValue = msg.arg1;
                    // Halving blends each new sample in with a weight of one half, using integer
                    // arithmetic: starting from -1, a sample of 30 gives 14, and another 30 gives
                    // 22.
                    averageValue = (averageValue + sampleValue) / 2;
                    if (isBlockFrame(frameInterval)) {
                        blockCount++;
                        blockTotal += frameInterval;
                    }
                    frameCount++;
                    break;

                // periodic report, stops once playback has ended
                case 1:
                    if (playView != null && playView.isPlaying()) {
                        // The division is done in integer arithmetic before the result becomes a
                        // double: 119 frames give 119*1000/2000 = 59, not 59.5.
                        double fps = frameCount * 1000 / reportIntervalMs;
                        EventTracker.reportFrameBlock(System.currentTimeMillis(), blockTotal, reportIntervalMs, blockCount, fps, averageValue, "");
                        handler.sendEmptyMessageDelayed(1, 2000L);
                    } else {
                        BlockCountReporter.this.stop();
                    }
                    blockCount = 0;
                    blockTotal = 0;
                    frameCount = 0;
                    break;
            }
        }
    }
}
