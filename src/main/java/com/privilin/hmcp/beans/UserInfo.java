/*
 * A user as uId, uToken, userType and uLevel; HmcpRequestManager.setUserInfo copies uId into
 * CountlyUtil.mUID.
 */
package com.privilin.hmcp.beans;

public class UserInfo {
    public String uId;
    public String uToken;
    public int userType;
    public int uLevel;
}
