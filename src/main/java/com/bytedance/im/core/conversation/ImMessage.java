/*
 * An immutable pair of code and text, handed to ResultCallback.onMessage when a request fails, as
 * MessageSource.send forwards it.
 */
package com.bytedance.im.core.conversation;

/**
 * Why an IM call did not give a result: a status code and its text.
 */
public class ImMessage {
    private final int code;
    private final String message;

    public ImMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
