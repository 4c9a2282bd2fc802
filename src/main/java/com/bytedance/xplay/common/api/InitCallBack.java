/*
 * Two-way outcome callback given to a platform core's init.
 */
package com.bytedance.xplay.common.api;

/**
 * Result of a platform core's init: success, or a code and message saying why it failed.
 */
public interface InitCallBack {
    void success();

    void fail(int code, String message);
}
