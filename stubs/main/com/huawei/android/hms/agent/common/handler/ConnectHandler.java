// Stand-in for the HMS agent's connect callback: 0 is success, anything else an error code.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int retCode);
}
