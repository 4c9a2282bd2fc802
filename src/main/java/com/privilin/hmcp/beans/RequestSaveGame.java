/*
 * An IParameter body naming a UserInfo2 user, an environment, a package and a channel.
 */
package com.privilin.hmcp.beans;

public class RequestSaveGame implements IParameter {
    public UserInfo2 userInfo;
    public String envType;
    public String pkgName;
    public String appChannel;
}
