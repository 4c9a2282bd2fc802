/*
 * One speed test entry: name, play time and url, all kept as strings.
 */
package com.privilin.hmcp.beans;

public class SpeedTestInfo {
    public String name;
    public String playTime;
    public String url;
}
