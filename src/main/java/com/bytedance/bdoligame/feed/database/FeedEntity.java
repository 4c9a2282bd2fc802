/*
 * Plain data holder for one cached row, with public fields and no behaviour; categoryId ties the
 * row to the list it was cached for.
 */
package com.bytedance.bdoligame.feed.database;

/**
 * One row of localGameCellInfos: a cached game test of one category; researchId is the primary key
 * and must not be null when inserted.
 */
public class FeedEntity {
    public String researchId;
    public String categoryId;
    public String icon;
    public String banner;
    public String testName;
    public String firstTag;
    public String userLabel;
    public String cloudGameId;
    public String cloudGameName;
    public String unifiedGameId;
    /**
     * An int column, so a row built without it holds 0.
     */
    public int researchPlayStatus;
}
