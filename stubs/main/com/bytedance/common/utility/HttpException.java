// Stand-in for the common utility SDK's HTTP failure: the response code and the cause.
package com.bytedance.common.utility;

public class HttpException extends Exception {
    private final int responseCode;

    public HttpException(int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
