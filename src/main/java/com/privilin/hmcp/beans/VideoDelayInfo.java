/*
 * A snapshot of video statistics: the constructor takes all eight values and nothing in the class
 * changes them afterwards, so each report needs a new object.
 * VideoViewDelayReportManager.getReportDelayInfo builds it from the latest statistics, and the
 * perception delay it passes in is derived, not measured.
 */
package com.privilin.hmcp.beans;

/** What the player measured of the stream over the last report period. */
public class VideoDelayInfo {
    private long bitRate;
    private int decodeDelay;
    private int netDelay;
    private long perceptionDelayTime;
    private long receiveFrameSize;
    private int receiveFrameCount;
    private int renderDelay;
    private int videoFps;

    /**
     * Argument order matters: receiveFrameSize comes before receiveFrameCount, and renderDelay and
     * videoFps come last. Swapping two int arguments still compiles, so a mix-up would go
     * unnoticed.
     */
    public VideoDelayInfo(long bitRate, int decodeDelay, int netDelay, long perceptionDelayTime, long receiveFrameSize,
                          int receiveFrameCount, int renderDelay, int videoFps) {
        this.bitRate = bitRate;
        this.decodeDelay = decodeDelay;
        this.netDelay = netDelay;
        this.perceptionDelayTime = perceptionDelayTime;
        this.receiveFrameSize = receiveFrameSize;
        this.receiveFrameCount = receiveFrameCount;
        this.renderDelay = renderDelay;
        this.videoFps = videoFps;
    }

    public long getBitRate() {
        return bitRate;
    }

    public int getDecodeDelay() {
        return decodeDelay;
    }

    public int getNetDelay() {
        return netDelay;
    }

    /**
     * As built by VideoViewDelayReportManager, this is decode + net + render delay; for example 5
     * + 20 + 8 gives 33.
     */
    public long getPerceptionDelayTime() {
        return perceptionDelayTime;
    }

    public long getReceiveFrameSize() {
        return receiveFrameSize;
    }

    public int getReceiveFrameCount() {
        return receiveFrameCount;
    }

    public int getRenderDelay() {
        return renderDelay;
    }

    public int getVideoFps() {
        return videoFps;
    }
}
