/*
 * Lists the names of the player's tunable options as one public string array, grouped by
 * subsystem: frame cache and input format, thread priority and timeouts, decoder and render
 * queues, statistics, the audio/video synchronizers, codec choice and smooth play, delayed-frame
 * dropping, audio speed boosting, Android MediaCodec timing, and FFmpeg stream probing.
 */
package com.privilin.player;

/**
 * Keys of the player options.
 */
public final class PlayerOptionKeys {

    /**
     * Blank lines only separate related groups and carry no meaning in the array. The
     * android_video_codec_* keys share their names with the enqueue timeout, dequeue try count and
     * dequeue timeout that VideoHwDecoder.createFromNative receives. Nothing here maps a key to a
     * value type, default or index.
     */
    public static final String[] optionKeys = new String[]{
            "use_frame_cache",
            "input_format",

            "thread_priority",
            "open_timeout",
            "read_timeout",

            "use_queue_for_decoder",
            "decoder_queue_max_size",
            "decoder_queue_full_pop_size",

            "use_queue_for_render",
            "render_queue_max_size",
            "render_queue_full_pop_size",
            "render_queue_full_pop_size",

            "use_thread_for_render",
            "use_lock_in_statistics",
            "dump_statistics_per_frames",

            "synchronizer_type",
            "synchronizer_flag",
            "synchronizer_drop_frame_interval",
            "synchronizer_drop_video_type",

            "simple_synchronizer_drop_frame_threshold",

            "jitter_synchronizer_reset_window_size_interval",
            "jitter_synchronize_min_window_size",
            "jitter_synchronizer_max_window_size",
            "jitter_synchronizer_normal_delay",
            "jitter_synchronizer_expand_window_size_speed",
            "jitter_synchronizer_reduce_window_size_interval",
            "jitter_synchronizer_reduce_window_size_speed",

            "video_codec_type",
            "video_smooth_play_enable",

            "delay_frame_dropper_enable",
            "delay_frame_dropper_update_anchor_interval",
            "delay_frame_dropper_max_delay_time",

            "audio_speed_booster_enable",
            "audio_speed_booster_tempo",
            "audio_speed_booster_pitch",
            "audio_speed_booster_interval",
            "audio_speed_booster_threshold",
            "audio_speed_booster_speed_up_min_count",

            "android_video_codec_enqueue_timeout",
            "android_video_codec_dequeue_try_count",
            "android_video_codec_dequeue_timeout",

            "ffmpeg_probe_size",
            "ffmpeg_analyze_duration",
            "ffmpeg_fps_probe_size",
    };
}
