/*
 * Presents a cloud-play `StreamInfo.StreamItem` as an `IResolutionInfo`, with each getter reading
 * or formatting one field of the wrapped item.
 */
package com.bytedance.xplay.core.btd.model;

import com.bytedance.cloudplay.events.StreamInfo;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.util.Preconditions;

public class ResolutionInfoWrapper implements IResolutionInfo {

    private StreamInfo.StreamItem resolution;

    public ResolutionInfoWrapper(StreamInfo.StreamItem item) {
        // The item is passed to `Preconditions.requireNonNull` before it is stored, and no getter
        // checks it again.
        Preconditions.requireNonNull(item);
        this.resolution = item;
    }

    public StreamInfo.StreamItem getStreamItem() {
        return resolution;
    }

    @Override
    public long getBitRate() {
        // Both `getBitRate` and `getPeakBitRate` come from `maxKbps`: one as a number, the other
        // as text.
        return resolution.maxKbps;
    }

    @Override
    public int getFrameRate() {
        return resolution.frameRate;
    }

    @Override
    public String getId() {
        return String.valueOf(resolution.index);
    }

    @Override
    public String getName() {
        // The label uses the width, not the height. For example, a videoWidth of 720 gives "720P".
        return String.format("%dP", resolution.videoWidth);
    }

    @Override
    public String getPeakBitRate() {
        return String.valueOf(resolution.maxKbps);
    }

    @Override
    public String getResolution() {
        // Width comes first: 1280 and 720 give "1280x720".
        return String.format("%dx%d", resolution.videoWidth, resolution.videoHeight);
    }

    @Override
    public boolean isDefaultChoice() {
        // Every wrapped item reports false, whatever the stream item holds.
        return false;
    }

    @Override
    public boolean isEnable() {
        return resolution.enabled;
    }
}
