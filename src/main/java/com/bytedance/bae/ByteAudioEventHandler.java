/*
 * Defines the callback an audio engine client implements to receive numbered events and log lines.
 * Event codes are grouped by range: 1000s for routing and interruption, 1100s for recording and
 * 1200s for playout.
 */
package com.bytedance.bae;

public interface ByteAudioEventHandler {
    int RouteChanged = 1000;
    int InterruptionBegin = 1001;
    int InterruptionEnd = 1002;
    /**
     * The event argument takes one of the int codes declared in this interface, and err1 and msg
     * carry the values that go with it.
     */
    void onByteAudioEvent(int event, int err1, String msg);
    void onByteAudioLogMessage(String msg);

    int RecordingStarting = 1100;
    int RecordingStarted = 1101;
    int RecordingStartFailed = 1102;
    int RecordingFirstCallback = 1103;
    int RecordingNoCallbackError = 1104;
    int RecordingStopping = 1105;
    int RecordingStopped = 1106;
    int RecordingStopFailed = 1107;

    /**
     * Each playout code is its recording counterpart plus 100, for example RecordingStarted 1101
     * and PlayoutStarted 1201.
     */
    int PlayoutStarting = 1200;
    int PlayoutStarted = 1201;
    int PlayoutStartFailed = 1202;
    int PlayoutFirstCallback = 1203;
    int PlayoutNoCallbackError = 1204;
    int PlayoutStopping = 1205;
    int PlayoutStopped = 1206;
    int PlayoutStopFailed = 1207;
}
