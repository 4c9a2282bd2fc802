/*
 * Read-only holder of a single int setting, block_threshold, which toString prints inside braces.
 */
package com.bytedance.xplay.common.model;

public class DataConfig implements BaseModel {

    private int block_threshold;

    public int getBlockThreshold() {
        return block_threshold;
    }

    @Override
    public String toString() {
        return "{" +
                "block_threshold=" + block_threshold +
                '}';
    }

}
