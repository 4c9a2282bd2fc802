/*
 * Holds a success flag and a message, set once in the constructor and only read afterwards.
 */
package com.bytedance.cloudplay.events;

public class StatusResult {
    private boolean success;
    private String message;

    public StatusResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

}
