/*
 * Holds process-wide static state: one listener and one frame-delay setting. Only one view
 * receives native callbacks at a time, and setting a new listener replaces the old one. Each
 * forwarding method copies the listener into a local before testing it. That way a concurrent
 * switch to null between the test and the call cannot throw.
 */
package com.privilin.hmcp.utils;

/**
 * Where the player's native side calls back into Java: frame delays, statistics and the first
 * frame go to the one listener set (the playing view).
 */
public final class CcallJava {
    private static OnFrameDelayListener listener;
    /**
     * Only stored and echoed back by setFrameDelayMillis.
     */
    private static int frameDelayMillis;

    private CcallJava() {
    }

    public interface OnFrameDelayListener {
        void onFrameDelay(int totalDelayCount, int normalDelayCount, int severeDelayCount, float percentage);

        void reportFrameDelayInfo(String frameDelayInfo);

        void notifyStasticInfo(int type, long value, String data);

        void onFirstFrameArrival();
    }

    public static void setOnFrameDelayListener(OnFrameDelayListener l) {
        // Passing null stops delivery; events that arrive while no listener is set are dropped.
        listener = l;
    }

    /** Sets the delay the player counts a frame as late after; answers the value now in force. */
    public static String setFrameDelayMillis(int millis) {
        frameDelayMillis = millis;
        // Returns the stored value as text, so 50 gives "50".
        return String.valueOf(frameDelayMillis);
    }

    public static void onFirstFrameArrival() {
        OnFrameDelayListener l = listener;
        if (l != null) {
            l.onFirstFrameArrival();
        }
    }

    public static void notifyStasticInfo(int type, long value, String data) {
        OnFrameDelayListener l = listener;
        if (l != null) {
            l.notifyStasticInfo(type, value, data);
        }
    }
}
