/*
 * Receives the code, message and result object when a record or live request finishes or fails.
 */
package com.bytedance.xplay.live;

public interface ResultCallback<R> {
    void onResult(int code, String message, R data);
}
