/*
 * Single-method callback that hands a script run's outcome back as a code and a text.
 */
package com.bytedance.sdk.bridge.js.spec;

/**
 * Result of running a script in the page: code 0 with the script's value, a negative code when
 * no value came back.
 */
public interface ResponseCallback {
    void onResult(int code, String msg);
}
