/*
 * A BaseResult that adds an int did, three strings and a server timestamp kept as text.
 */
package com.privilin.hmcp.beans;

public class DeviceIdResult extends BaseResult {
    public int did;
    public String countlyUrl;
    public String countlyAppKey;
    public String serverTimestamp;
}
