// Stand-in for the account SDK's call result: success flag, error code/message and the parsed result.
package com.bytedance.sdk.account.api.call;

public class ApiResponse<T> {
    public boolean success;
    public int error;
    public String errorMessage;
    public String errorInfo;
    public T result;

    public ApiResponse(boolean success, int error, String errorMessage, String errorInfo, T result) {
        this.success = success;
        this.error = error;
        this.errorMessage = errorMessage;
        this.errorInfo = errorInfo;
        this.result = result;
    }
}
