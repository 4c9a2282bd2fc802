/*
 * Pair of a public int code and String message, both reassignable.
 */
package com.bytedance.bdoligame.common.model;

public class IntStringPair {
    public int code;
    public String message;

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
