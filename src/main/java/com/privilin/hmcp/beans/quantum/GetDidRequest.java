/*
 * Request pairing device info with screen info. It implements no interface.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.ScreenInfo;

/**
 * 获取did的请求
 */
public class GetDidRequest {
    public AndroidDeviceInfo	androidDeviceInfo;
    public ScreenInfo screenInfo;
}
