/*
 * Screen dpi and resolution for DeviceInfo, both kept as strings.
 */
package com.privilin.hmcp.beans;

public class ScreenInfo {
    public String dpi;
    public String resolution;
}
