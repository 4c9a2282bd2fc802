/*
 * Read-only video output settings: an id and a resolution string plus integer frame rate and bit
 * rate, read through getters, with toString quoting the two strings.
 */
package com.bytedance.xplay.common.model;

public class ResolutionConfig implements BaseModel {
    private String resolution_id;
    private String resolution;
    private int frame_rate;
    private int bit_rate;

    public int getBitRate() {
        return bit_rate;
    }

    public int getFrameRate() {
        return frame_rate;
    }

    public String getResolution() {
        return resolution;
    }

    public String getResolutionId() {
        return resolution_id;
    }

    @Override
    public String toString() {
        return "{" +
                "resolution_id='" + resolution_id + '\'' +
                ", resolution='" + resolution + '\'' +
                ", frame_rate=" + frame_rate +
                ", bit_rate=" + bit_rate +
                '}';
    }
}
