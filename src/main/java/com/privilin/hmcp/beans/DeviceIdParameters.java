/*
 * A request body holding an environment type and an int type, with no logic.
 */
package com.privilin.hmcp.beans;

public class DeviceIdParameters implements IParameter {
    public String envType;
    public int type;
}
