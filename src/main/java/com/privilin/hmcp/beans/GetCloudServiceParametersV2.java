/*
 * A second request body for the cloud service call. It carries the user as UserInfo2 and the
 * resolution as text (name and value) plus a frame rate, where GetCloudServiceParameters uses an
 * int resolution. It adds an extra id, a token, config info, proto data, a no-input timeout, a
 * device type and an ahead flag.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceParametersV2 implements IParameter {
    public UserInfo2 userInfo;
    public String extraId;
    public long cid;
    public String pkgName;
    public String appChannel;
    public String channel;
    public String cToken;
    public String configInfo;
    public String envType;
    public int priority;
    public long playingTime;
    public int orientation;
    public String clientType;
    public String resolution;
    public String payStr;
    public int bitRate;
    public int frameRate;
    public String resolutionName;
    public String resolutionValue;
    public String deviceType;
    public boolean isArchive;
    public String protoData;
    public int noInputTimeout;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
    public int syncRefresh;
    public boolean ahead;
    public String viewResolution;
}
