/*
 * An IParameter body with a UserInfo2, a cloud id, a play time, an sdkType and a tip.
 */
package com.privilin.hmcp.beans;

public class RequestUpdataUID implements IParameter {
    public UserInfo2 userInfo;
    public long cid;
    public long playingTime;
    public int sdkType;
    public String tip;
}
