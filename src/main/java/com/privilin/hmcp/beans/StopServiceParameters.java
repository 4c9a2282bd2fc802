/*
 * An IParameter body naming the cloud id to stop and the environment.
 */
package com.privilin.hmcp.beans;

public class StopServiceParameters implements IParameter {
    public long cid;
    public String envType;
}
