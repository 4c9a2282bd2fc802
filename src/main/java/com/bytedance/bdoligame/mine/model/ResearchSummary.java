/*
 * Research summary as a duration string plus a list of per-status records, read from JSON by Gson
 * or rebuilt from the local cache.
 */
package com.bytedance.bdoligame.mine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResearchSummary {


    @SerializedName("research_duration")
    private String duration;

    @SerializedName("research_record")
    private List<ResearchStatus> records;

    public ResearchSummary(String duration, List<ResearchStatus> records) {
        this.duration = duration;
        this.records = records;
    }

    public List<ResearchStatus> getRecords() {
        return records;
    }


    public String getDuration() {
        return duration;
    }

    /**
     * Requires a non-null records list. Only records with a red point set anything, matched by
     * status 2, 3, 5 or 4; other codes are skipped, and a later duplicate overwrites an earlier
     * one. For example, [(2, red, 7), (3, no red, 4), (9, red, 1)] gives remindWaitCheck true with
     * count 7 and leaves everything else false or 0.
     */
    public ResearchDraft toDraft(long userId) {
        ResearchDraft draft = new ResearchDraft(userId, duration);
        for (ResearchStatus record : records) {
            if (record.getUserResearchStatus() == 2 && record.getShowRedPoint()) {
                draft.setRemindWaitCheck(true);
                draft.setWaitCheckCount(record.getCount());
            } else if (record.getUserResearchStatus() == 3 && record.getShowRedPoint()) {
                draft.setRemindWaitTest(true);
                draft.setWaitTestCount(record.getCount());
            } else if (record.getUserResearchStatus() == 5 && record.getShowRedPoint()) {
                draft.setRemindTesting(true);
                draft.setTestingCount(record.getCount());
            } else if (record.getUserResearchStatus() == 4 && record.getShowRedPoint()) {
                draft.setRemindPassFail(true);
            }
        }
        return draft;
    }
}
