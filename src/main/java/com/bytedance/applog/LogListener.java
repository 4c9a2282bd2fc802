/*
 * A callback that takes one log message together with a Throwable.
 */
package com.bytedance.applog;

public interface LogListener {

    void log(String message, Throwable throwable);
}
