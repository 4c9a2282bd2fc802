/*
 * Read-only description of one resolution choice. Size and peak bit rate come as strings, frame
 * rate and bit rate as numbers, and two flags mark the default and enabled choices.
 */
package com.bytedance.xplay.common.api;

/**
 * One resolution a play view offers: its id and display name, size, frame rate and bit rate.
 */
public interface IResolutionInfo {
    String getId();

    String getName();

    String getResolution();

    int getFrameRate();

    long getBitRate();

    String getPeakBitRate();

    boolean isDefaultChoice();

    boolean isEnable();
}
