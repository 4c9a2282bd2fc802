/*
 * Public fields describing one device, with no constructor or checks. Strings start null, and
 * clientType and deviceIndexId start at 0. GetDidRequest and ApplyRequestData both embed this
 * type.
 */
package com.privilin.hmcp.beans.quantum;

/**
 * 设备信息结构体
 */
public class AndroidDeviceInfo {
    public String id;
    public String imei;
    public String imsi;
    public String androidId;
    public String mac;
    public String brand;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public String mobileStandard;
    public String operator;
    public String apn;
    public String btMac;
    public String resolution;
    public String dpi;
    public int clientType;
    public String phoneNumber;
    public long deviceIndexId;
    public String gmtCreate;
    public String gmtModified;

    public String channelNumber;//渠道号，例如：huawei
}
