/*
 * An IParameter body carrying a UserInfo2 user and an environment type.
 */
package com.privilin.hmcp.beans;

public class RequestCheckPlayingGame implements IParameter {
    public UserInfo2 userInfo;
    public String envType;
}
