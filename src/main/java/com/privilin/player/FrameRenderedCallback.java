/*
 * Receives MediaCodec rendered-frame notices on Android 6 and later, and for sampled frames
 * records how long rendering took after the decoder's last sampled output.
 */
package com.privilin.player;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
class FrameRenderedCallback implements MediaCodec.OnFrameRenderedListener {

    final VideoHwDecoder decoder;

    FrameRenderedCallback(VideoHwDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // The decoder queues its frame counter as the presentation time, so this matches the
        // decoder's own every-tenth-frame sampling.
        if (presentationTimeUs % 10 == 0) {
            decoder.renderTimeStatistics.addSample(nanoTime - decoder.lastSampleDecodedTime);
        }
    }

}
