// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine): one video layer of a stream.
package com.ss.video.rtc.engine;

import android.util.Pair;

public class VideoStreamDescription {
    public Pair<Integer, Integer> videoSize;
    public int frameRate;
    public int maxKbps;
    public ScaleMode scaleMode = ScaleMode.Auto;

    public VideoStreamDescription(int width, int height, int frameRate, int maxKbps) {
        this.videoSize = new Pair<>(width, height);
        this.frameRate = frameRate;
        this.maxKbps = maxKbps;
    }

    public enum ScaleMode {
        Auto(0),
        Stretch(1),
        FitWithCropping(2),
        FitWithFilling(3);

        private final int value;

        ScaleMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public String toString() {
        return "VideoStreamDescription{" + videoSize.first + "x" + videoSize.second + ", frameRate=" + frameRate + ", maxKbps=" + maxKbps + "}";
    }
}
