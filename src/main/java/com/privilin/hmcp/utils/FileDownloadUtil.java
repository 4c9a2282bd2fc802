/*
 * Runs one download speed test on a daemon thread and posts the result to the main thread through
 * a Handler. Each read adds an instant-rate sample to a SpeedGather. The loop stops at end of
 * file, on cancel, or once the test time has passed. A failure is logged and the test still
 * reports what was read. The cancelled flag is shared with cancel() and is never cleared, so one
 * instance runs one test.
 */
package com.privilin.hmcp.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download speed test: reads the test file for at most the test time and reports the mean
 * speed (kbps) and its samples on the main thread; 0 when nothing could be read.
 */
public class FileDownloadUtil {
    /**
     * Volatile so a cancel on the main thread is seen by the download thread.
     */
    private volatile boolean cancelled;

    public interface OnSpeedTestCompletionListener {
        void onCompletion(float speed, SpeedGather speedGather);
    }

    public void start(final String url, final int testTimeMillis, final OnSpeedTestCompletionListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            SpeedGather gather = new SpeedGather();
            long total = 0;
            long start = System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    long last = System.nanoTime();
                    int n;
                    // The flag is checked before every read, so cancel takes effect within one
                    // read, up to the 5 s read timeout.
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        total += n;
                        long now = System.nanoTime();
                        // Converts bits per nanosecond to kbps. For example, 8192 bytes in
                        // 2,000,000 ns gives 65536×1e6/2e6 = 32768 kbps. The Math.max guard avoids
                        // dividing by zero.
                        gather.add(n * 8f * 1_000_000f / Math.max(1, now - last));
                        last = now;
                        // Checked after each read, so a test can run over its time by one read.
                        if (System.currentTimeMillis() - start >= testTimeMillis) {
                            break;
                        }
                    }
                } finally {
                    // Closes the connection even when a read throws.
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtils.e("FileDownloadUtil", "speed test failed: " + e);
            }
            // Bits per millisecond equals kbps. For example, 1,500,000 bytes over 3000 ms gives
            // 12,000,000/3000 = 4000.
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            final float speed = total * 8f / elapsed;
            // With nothing read, the speed is 0 and the sample set is null.
            final SpeedGather result = total > 0 ? gather : null;
            main.post(() -> {
                // Checked again so a test cancelled while its result was queued never reports.
                if (!cancelled) {
                    listener.onCompletion(speed, result);
                }
            });
        }, "hmcp-speed-test");
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        cancelled = true;
    }
}
