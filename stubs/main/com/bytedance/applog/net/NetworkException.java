// Stand-in for the AppLog SDK's network failure: the HTTP status (or a client code) and its cause.
package com.bytedance.applog.net;

public class NetworkException extends Exception {
    private final int responseCode;

    public NetworkException(int responseCode, Throwable cause) {
        super(cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
