/*
 * Describes one stream by its ids, its screen, video and audio flags and a list of video
 * descriptions. addVideoDescription gives each item its position in the list, so indexes run 0, 1,
 * 2 in the order items are added through it.
 */
package com.bytedance.cloudplay.events;

import java.util.ArrayList;
import java.util.List;

/**
 * 流信息，包含多条视频流描述。
 */
public class StreamInfo {
    public String streamId;
    public String userId;
    public boolean isScreen;
    public boolean hasVideo;
    public boolean hasAudio;
    /**
     * The list is public, so items added to it directly keep whatever index they already had.
     */
    public List<StreamItem> videoDescriptions = new ArrayList<>();

    public void addVideoDescription(StreamItem item) {
        // The size before adding is the new item's zero-based position: with two items present,
        // the third gets index 2, replacing any earlier value.
        item.index = videoDescriptions.size();
        videoDescriptions.add(item);
    }

    @Override
    public String toString() {
        return "ByteStream{" +
            "streamId='" + streamId + '\'' +
            ", userId='" + userId + '\'' +
            ", isScreen=" + isScreen +
            ", hasVideo=" + hasVideo +
            ", hasAudio=" + hasAudio +
            ", videoDescriptions=" + videoDescriptions +
            '}';
    }

    /**
     * 某条视频流描述
     */
    public static class StreamItem {
        public int videoWidth;
        public int videoHeight;
        public int frameRate;
        public int maxKbps;
        public int scaleMode = 0;
        /**
         * Neither constructor sets this, so it starts false.
         */
        public boolean enabled;
        public int index;

        public StreamItem() {
        }

        public StreamItem(int videoWidth, int videoHeight, int frameRate, int maxKbps, int scaleMode) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.maxKbps = maxKbps;
            this.scaleMode = scaleMode;
        }

        public boolean isValid() {
            // All four values must be positive; scaleMode and enabled are not checked, so 1280x720
            // at 30 fps with 0 kbps is invalid.
            return videoWidth > 0 && videoHeight > 0 && frameRate > 0 && maxKbps > 0;
        }

        @Override
        public String toString() {
            // The string leaves out enabled and index.
            return "VideoDescription{" +
                "videoSize=" + videoWidth + "x" + videoHeight +
                ", frameRate=" + frameRate +
                ", maxKbps=" + maxKbps +
                ", scaleMode=" + scaleMode +
                '}';
        }
    }


}
