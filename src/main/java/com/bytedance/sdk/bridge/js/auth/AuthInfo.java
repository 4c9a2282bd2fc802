/*
 * Holds the method names a page may use, split into call, info and event lists; the list
 * references are final, start empty and are filled in place after construction.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.common.BaseAuthInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * js 鉴权数据
 */
public class AuthInfo extends BaseAuthInfo
{
    public final List<String> callList;
    public final List<String> infoList;
    public final List<String> eventList;

    public AuthInfo() {
        callList = new ArrayList<>();
        infoList = new ArrayList<>();
        eventList = new ArrayList<>();
    }
}
