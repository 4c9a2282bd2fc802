/*
 * One intro image: its url, its name, and int height and width.
 */
package com.privilin.hmcp.beans;

public class IntroImageInfo {
    public String url;
    public String name;
    public int height;
    public int width;
}
