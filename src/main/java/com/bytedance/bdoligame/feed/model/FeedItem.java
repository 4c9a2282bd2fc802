/*
 * Feed list item that the feed library reads through IDockerItem: a stable key, a single view
 * type, and a refresh flag that the library sets and clears.
 */
package com.bytedance.bdoligame.feed.model;

import com.bytedance.android.feedayers.docker.IDockerItem;

/**
 * One game test of a category's list, as the researches answer gives it. Every test is shown as
 * a game card, view type 0, and is keyed by its id.
 */
public class FeedItem implements IDockerItem {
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

    /**
     * Starts false; only updateRefreshStatus sets it and only resetRefreshStatus clears it.
     */
    private boolean refreshed;

    @Override
    public String getItemKey() {
        // Two items with the same id count as the same entry in the list.
        return id;
    }

    @Override
    public boolean getRefreshStatus() {
        return refreshed;
    }

    @Override
    public void resetRefreshStatus() {
        refreshed = false;
    }

    @Override
    public int viewType() {
        // Always 0, so every item uses the same card layout.
        return 0;
    }

    @Override
    public void updateRefreshStatus() {
        refreshed = true;
    }
}
