/*
 * Wraps one int set at construction, readable only through getValue.
 */
package com.bytedance.bdoligame.common.model;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
