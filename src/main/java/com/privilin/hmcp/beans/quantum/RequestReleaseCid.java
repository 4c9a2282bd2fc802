/*
 * IParameter release request naming a cid, a token, package, channel and environment strings, and
 * the user.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.IParameter;

/**
 * 释放Cid接口
 */
public class RequestReleaseCid implements IParameter {
    public UserInfoQuantum userInfo;
    public long cid;
    public String cToken;
    public String pkgName;
    public String appChannel;
    public String envType;
}
