package com.bytedance.xplay.core.btd.model;

import com.bytedance.cloudplay.stream.StreamInfo;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.util.Preconditions;

/**
 * Adapts a StreamInfo.StreamItem to IResolutionInfo. The item is required at construction, so the
 * getters never meet a null item.
 */
public class ResolutionInfoWrapper implements IResolutionInfo {

    private StreamInfo.StreamItem resolution;

    public ResolutionInfoWrapper(StreamInfo.StreamItem item) {
        Preconditions.requireNonNull(item);
        this.resolution = item;
    }

    public StreamInfo.StreamItem getResolution2() {
        return resolution;
    }

    @Override
    public long getBitRate() {
        return resolution.bitRate;
    }

    @Override
    public int getFrameRate() {
        return resolution.frameRate;
    }

    @Override
    public String getId() {
        return String.valueOf(resolution.id);
    }

    @Override
    public String getName() {
        // The name is built from width, not height: a 1280x720 item is named "1280P".
        return String.format("%dP", resolution.width);
    }

    @Override
    public String getPeakBitRate() {
        // Same number as getBitRate, only as text, since no separate peak value exists on the
        // item.
        return String.valueOf(resolution.bitRate);
    }

    @Override
    public String getResolution() {
        return String.format("%dx%d", resolution.width, resolution.height);
    }

    @Override
    public boolean isDefaultChoice() {
        // This wrapper never reports itself as the default choice.
        return false;
    }

    @Override
    public boolean isEnable() {
        return resolution.isEnabled();
    }
}
