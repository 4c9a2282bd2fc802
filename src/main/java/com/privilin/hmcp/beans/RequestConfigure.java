/*
 * An IParameter body that asks for a configuration by access key, package, channel, int type and
 * environment.
 */
package com.privilin.hmcp.beans;

public class RequestConfigure implements IParameter {
    public String accessKeyId;
    public String packageName;
    public String appChannel;
    public int type;
    public String envType;
}
