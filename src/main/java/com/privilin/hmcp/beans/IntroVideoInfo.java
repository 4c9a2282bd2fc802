/*
 * One intro video entry; playTime and version are kept as strings, not numbers.
 */
package com.privilin.hmcp.beans;

public class IntroVideoInfo {
    public String name;
    public String playTime;
    public String url;
    public String version;
}
