/*
 * A request body for a cloud service call: cloud id, app, package and channel, sign, priority,
 * play time, orientation, resolution and bit rate as ints, operation type, pay string, archive
 * flag, and the client's ISP and location. Unset ints are 0 and unset strings are null.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceParameters implements IParameter {
    public long cid;
    public int appId;
    public String pakName;
    public String appChannel;
    public String sign;
    public int priority;
    public long playingTime;
    public int confirm;
    public int orientation;
    public String clientType;
    public String knockKnock;
    public int resolution;
    public int opType;
    public String payStr;
    public int bitRate;
    public String envType;
    public boolean isArchive;
    public int syncRefresh;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
    public String viewResolution;
}
