/*
 * Texts of one recommended download: url, icon, size, title, button title and tips, all kept as
 * strings.
 */
package com.privilin.hmcp.beans;

public class RecommendInfo {
    public String downloadUrl;
    public String iconUrl;
    public String gameSize;
    public String gameTitle;
    public String downloadButtonTitle;
    public String downloadTips;
}
