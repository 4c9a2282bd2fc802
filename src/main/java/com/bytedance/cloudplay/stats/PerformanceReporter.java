/*
 * Builds one monitor event from a PerformanceStats snapshot, holding nine metrics plus the
 * tracker's common categories and extra parameters, and sends it. SessionCallbackImpl calls it
 * from its throttled stats path.
 */
package com.bytedance.cloudplay.stats;

import com.bytedance.cloudplay.message.model.PerformanceStats;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorEvent;

public class PerformanceReporter {

    public static void report(PerformanceStats stats) {
        MonitorEvent e = MonitorEvent.create("bytecp_performance_stats");
        e.putMetric("audio_bitrate", stats.getAudioBitrate());
        e.putMetric("audio_lost_rate", stats.getAudioLostRate());
        e.putMetric("video_bitrate", stats.getVideoBitrate());
        e.putMetric("video_lost_rate", stats.getVideoLostRate());
        e.putMetric("decode_frame_rate", stats.getDecoderOutputFrameRate());
        e.putMetric("render_frame_rate", stats.getRendererOutputFrameRate());
        e.putMetric("recv_bytes", stats.getRecvByte());
        e.putMetric("net_quality", stats.getNetQuality());
        e.putMetric("data_channel_elapse", stats.getDataChannelElapse());
        // Categories and extras are fetched at each call, so every report carries the tracker's
        // current common values.
        e.putCategories(EventTracker.getCommonParams());
        e.putExtras(EventTracker.getExtraParams());
        e.send();
    }
}
