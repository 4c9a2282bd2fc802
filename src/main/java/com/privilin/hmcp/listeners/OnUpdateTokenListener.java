package com.privilin.hmcp.listeners;

/**
 * Result callback for a token update; each attempt is reported as success or as fail with a
 * message.
 */
public interface OnUpdateTokenListener {
    /**
     * update token success
     */
    void success();

    /**
     * update token fail
     *
     * @param errorMsg error msg
     */
    void fail(String errorMsg);
}
