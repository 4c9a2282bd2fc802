/*
 * Collects the player's statistics callbacks, each of which updates one stored value, and builds a
 * VideoDelayInfo from the latest values on demand. Both methods are synchronized on the instance,
 * so a report never sees an update half applied. Values not yet reported stay 0.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.VideoDelayInfo;

/**
 * Keeps the last statistics the player reported (type 0 bit rate, 1 frame rate, 2 decode time,
 * 3 network delay, 4 render time, 5 frames received with their size as data) and gives them as
 * one delay report.
 */
public class VideoViewDelayReportManager {
    private long bitRate;
    private int fps;
    private int decodeDelay;
    private int netDelay;
    private int renderDelay;
    private int frameCount;
    private long frameSize;
    /**
     * Turns true at the first onStatistic call of any type, even an unknown one, and never turns
     * back.
     */
    private boolean reported;

    public synchronized void onStatistic(int type, long value, String data) {
        // Set before the switch, so an unknown type still makes getReportDelayInfo return a
        // report, possibly all zeros.
        reported = true;
        switch (type) {
            case 0:
                bitRate = value;
                break;
            case 1:
                // The cast keeps only the low 32 bits of the long value; the same holds for the
                // other int fields.
                fps = (int) value;
                break;
            case 2:
                decodeDelay = (int) value;
                break;
            case 3:
                netDelay = (int) value;
                break;
            case 4:
                renderDelay = (int) value;
                break;
            case 5:
                frameCount = (int) value;
                try {
                    // data holds the frame size as decimal text; null or non-numeric text gives 0
                    // instead of an error.
                    frameSize = Long.parseLong(data);
                } catch (NumberFormatException e) {
                    frameSize = 0;
                }
                break;
            default:
                break;
        }
    }

    /** The delays seen so far, or null before the player reported any. */
    public synchronized VideoDelayInfo getReportDelayInfo() {
        // Before any statistic arrives, callers get null and must check for it.
        if (!reported) {
            return null;
        }
        // The perception delay is the sum of the three delays; for example decode 5, net 20 and
        // render 8 give 33. The int sum is widened to long.
        return new VideoDelayInfo(bitRate, decodeDelay, netDelay, decodeDelay + netDelay + renderDelay, frameSize,
                frameCount, renderDelay, fps);
    }
}
