// Stand-in for the account SDK's send-code result.
package com.bytedance.sdk.account.mobile.model;

public class SendCodeResult {
    public String mobile;
    public int retryTime;

    public SendCodeResult(String mobile, int retryTime) {
        this.mobile = mobile;
        this.retryTime = retryTime;
    }
}
