// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine): what to receive of a remote stream.
package com.ss.video.rtc.engine;

public class SubscribeConfig {
    public boolean isScreen;
    public boolean subscribeVideo;
    public int videoIndex;

    public SubscribeConfig(boolean isScreen, boolean subscribeVideo, int videoIndex) {
        this.isScreen = isScreen;
        this.subscribeVideo = subscribeVideo;
        this.videoIndex = videoIndex;
    }

    @Override
    public String toString() {
        return "SubscribeConfig{isScreen=" + isScreen + ", subscribeVideo=" + subscribeVideo + ", videoIndex=" + videoIndex + "}";
    }
}
