/*
 * Describes the client device in public fields: identifiers, OS type and version, brand and model,
 * language, client channel and version, network state, decoder support, and the nested Android and
 * screen details. AndroidInfo is a static nested class, so it can be created and filled without a
 * DeviceInfo.
 */
package com.privilin.hmcp.beans;

public class DeviceInfo {
    public String imei;
    public String imsi;
    public int osType;
    public String osVersion;
    public String brand;
    public String model;
    public String language;
    public String clientChannelId;
    public String clientVersion;
    public boolean isWifi;
    public String networkType;
    public String dataCenterId;
    public boolean hardDecoderSupported;
    public String osName;
    public AndroidInfo androidInfo;
    public ScreenInfo screenInfo;

    public static class AndroidInfo {
        public String androidId;
        public String macAddress;
        public String bluetoothMac;
        public String phonenum;
        public String apn;
    }
}
