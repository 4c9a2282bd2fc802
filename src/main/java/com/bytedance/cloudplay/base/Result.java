/*
 * An immutable pair of a numeric code and a message; SUCCESS is one shared instance with code 0.
 */
package com.bytedance.cloudplay.base;

/**
 * Outcome of the SDK's init: code 0 with an empty message is success, anything else names the
 * failure.
 */
public class Result {
    public static final Result SUCCESS = new Result(0, "");

    public final int code;
    public final String message;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
