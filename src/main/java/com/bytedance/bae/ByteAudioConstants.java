/*
 * Holds the plain int codes used by the audio engine: result codes where zero means success and
 * errors are negative, routing targets numbered zero to four, and codec identifiers from 10000
 * upward, with zero meaning no codec.
 */
package com.bytedance.bae;

public class ByteAudioConstants {
    public static final int Success = 0;
    /**
     * Every error code is below zero, so a result from this set counts as success only when it
     * equals Success.
     */
    public static final int Failure = -1;
    public static final int InvalidParam = -2;
    public static final int WrongState = -3;
    public static final int AudioPermission = -4;

    public static final int RoutingDefault = 0;
    public static final int RoutingHeadset = 1;
    public static final int RoutingEarpiece = 2;
    public static final int RoutingSpeakerPhone = 3;
    public static final int RoutingHeadsetBluetooth = 4;

    public static final int CodecNull = 0;
    /**
     * Codec ids start at 10000, which keeps them apart from the 0 to 4 routing and 0 to -4 result
     * values.
     */
    public static final int CodecPCM = 10000;
    public static final int CodecOpus = 10001;
    public static final int CodecG711A = 10002;
    public static final int CodecG711U = 10003;
    public static final int CodecAACLC = 10004;
    public static final int CodecHEAAC = 10005;
    public static final int CodecHEAACV2 = 10006;
}
