/*
 * Per-play reporter whose times count from its own creation. event_time is the milliseconds since
 * the reporter was made, not a wall-clock time. It keeps the last orientation and a frame count as
 * instance state, so one reporter must not be shared between plays.
 */
package com.bytedance.xplay.common.report;

import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.monitor.MonitorEvent;

/**
 * Reports what one play view goes through while it plays; made fresh on each play. An orientation
 * is reported only when it differs from the last one reported.
 */
public class EventReporter {
    private final IPlayView playView;
    /**
     * Every event_time is measured from this moment.
     */
    private final long createdAt = System.currentTimeMillis();
    /**
     * A starting value no real orientation is expected to equal, so the first reported orientation
     * is always sent.
     */
    private int lastOrientation = Integer.MIN_VALUE;

    private EventReporter(IPlayView playView) {
        this.playView = playView;
    }

    public static EventReporter create(IPlayView playView) {
        return new EventReporter(playView);
    }

    public void reportOrientation(int orientation) {
        // Example: reporting 1, then 1, then 2 sends two events, one for 1 and one for 2.
        if (orientation == lastOrientation) {
            return;
        }
        lastOrientation = orientation;
        MonitorEvent.create("xplay_orientation")
                .putCategory("orientation", orientation)
                .putCategory("playing", playView.isPlaying())
                .putMetric("event_time", System.currentTimeMillis() - createdAt)
                .send();
    }

    private int frames;

    /** Counts the frames the player renders; the first one is reported. */
    public void onFrame(int frame) {
        // Post-increment compares the old count, so only the first call sees 0 and sends the
        // first-render event.
        if (frames++ == 0) {
            MonitorEvent.create("xplay_hmcp_first_render")
                    .putMetric("event_time", System.currentTimeMillis() - createdAt)
                    .send();
        }
    }
}
