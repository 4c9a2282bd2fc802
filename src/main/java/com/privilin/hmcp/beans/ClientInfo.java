/*
 * Data holder identifying the client by access key id, channel, package name and SDK version.
 */
package com.privilin.hmcp.beans;

public class ClientInfo {
    public String accessKeyID;
    public String channel;
    public String clientPkgName;
    public String sdkVersion;
}
