package com.bytedance.bdoligame.feed.model;

/**
 * One game test of a category's list, as the researches answer gives it.
 */
public class FeedItem {
    public String id;
    public String name;
    public String iconUrl;
    public String bannerUrl;
    public String userLabel;
    public String cloudGameId;
    public String cloudGameName;
    public String unifiedGameId;
    public int playStatus;
    public String firstTag;
}
