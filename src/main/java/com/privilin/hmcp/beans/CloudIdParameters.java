/*
 * Holds the fields of one IParameter request body as public fields; there is no logic, and unset
 * fields keep Java's defaults of null and 0.
 */
package com.privilin.hmcp.beans;

public class CloudIdParameters implements IParameter {
    public String accessKeyID;
    public String extraId;
    public UserInfo userInfo;
    public int appId;
    public String pkgName;
    public String appChannel;
    public String CToken;
    public String cToken;
    public String configInfo;
    public String envType;
}
