/*
 * One entry in a research summary: a status code, a count and a red-point flag. It is mapped from
 * JSON by Gson and also built in code by ResearchDraft.toSummary. The codes handled elsewhere are
 * 2, 3, 4 and 5, and a count is carried only for 2, 3 and 5.
 */
package com.bytedance.bdoligame.mine.model;

import com.google.gson.annotations.SerializedName;

public class ResearchStatus {

    @SerializedName("user_research_status")
    private int userResearchStatus;

    @SerializedName("count")
    private int count;


    @SerializedName("show_red_point")
    private boolean showRedPoint;

    public int getUserResearchStatus() {
        return userResearchStatus;
    }

    public int getCount() {
        return count;
    }

    public boolean getShowRedPoint() {
        return showRedPoint;
    }

    public void setUserResearchStatus(int userResearchStatus) {
        this.userResearchStatus = userResearchStatus;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
