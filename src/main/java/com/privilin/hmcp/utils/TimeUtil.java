/*
 * Static timestamps that other code sets, plus a log line built from them.
 */
package com.privilin.hmcp.utils;

/** When the steps of starting a stream happened (milliseconds since the epoch, 0 until then). */
public final class TimeUtil {
    public static long MediaCodecCreate;
    public static long FirstFrameArrival;

    private TimeUtil() {
    }

    public static String logString() {
        return "MediaCodecCreate: " + MediaCodecCreate + ", FirstFrameArrival: " + FirstFrameArrival
                + ", cost: " + (FirstFrameArrival - MediaCodecCreate);
    }
}
