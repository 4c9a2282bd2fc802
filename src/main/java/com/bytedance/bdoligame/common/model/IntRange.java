/*
 * Holds start and end ints fixed at construction, with no ordering check.
 */
package com.bytedance.bdoligame.common.model;

public class IntRange {
    private final int start;
    private final int end;
    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
