/*
 * Gson-mapped research entry used as a feed item. Each annotated field takes the JSON key named in
 * its annotation, while label and refreshed have no annotation and are matched by Gson's field
 * naming policy. The IDockerItem methods return fixed values, and the refresh hooks do nothing.
 */
package com.bytedance.bdoligame.mine.model;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.google.gson.annotations.SerializedName;

public class ResearchItem implements IDockerItem {

    // 游戏id
    @SerializedName("unified_game_id")
    public String unifiedGameId;

    // 研究id
    @SerializedName("research_id")
    public String researchId;

    // 游戏图标
    @SerializedName("icon")
    public String icon;

    // 游戏名字
    @SerializedName("name")
    public String name;

    public String label;

    @SerializedName("cloud_game_id")
    public String cloudGameId;

    @SerializedName("cloud_game_name")
    public String cloudGameName;

    /**
     * Read from the same JSON key as ResearchStatus.userResearchStatus.
     */
    @SerializedName("user_research_status")
    public int userStatus;

    // 研究开始时间
    @SerializedName("research_begin_time")
    public long beginTime;

    // 研究结束时间
    @SerializedName("research_end_time")
    public long endTime;

    @SerializedName("research_play_status")
    public int playStatus;

    public boolean refreshed;

    @Override
    public String getItemKey() {
        return null;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public boolean getRefreshStatus() {
        return false;
    }

    @Override
    public void updateRefreshStatus() {

    }

    @Override
    public void resetRefreshStatus() {

    }
}
