package com.bytedance.bdoligame.mine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat local form of a research summary, keyed by timestamp, storing the flag and count per status
 * code.
 */
public class ResearchDraft {

    private long timestamp;
    private String duration;
    private boolean hasStatus2;
    private boolean hasStatus3;
    private boolean hasStatus4;
    private boolean hasStatus5;
    private int status2Value;
    private int status3Value;
    private int status5Value;

    /**
     * Every flag starts false, so a code absent from the source summary reads as no red point.
     */
    public ResearchDraft(long timestamp, String duration) {
        this.hasStatus2 = false;
        this.hasStatus3 = false;
        this.hasStatus5 = false;
        this.hasStatus4 = false;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setHasStatus4(boolean hasStatus4) {
        this.hasStatus4 = hasStatus4;
    }

    public void setStatus5Value(int status5Value) {
        this.status5Value = status5Value;
    }

    public int getStatus5Value() {
        return status5Value;
    }

    public void setHasStatus5(boolean hasStatus5) {
        this.hasStatus5 = hasStatus5;
    }

    public void setStatus2Value(int status2Value) {
        this.status2Value = status2Value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHasStatus2(boolean hasStatus2) {
        this.hasStatus2 = hasStatus2;
    }

    public void setStatus3Value(int status3Value) {
        this.status3Value = status3Value;
    }

    public int getStatus2Value() {
        return status2Value;
    }

    public void setHasStatus3(boolean hasStatus3) {
        this.hasStatus3 = hasStatus3;
    }

    public int getStatus3Value() {
        return status3Value;
    }

    public boolean isHasStatus4() {
        return hasStatus4;
    }

    public boolean isHasStatus5() {
        return hasStatus5;
    }

    public boolean isHasStatus2() {
        return hasStatus2;
    }

    public boolean isHasStatus3() {
        return hasStatus3;
    }

    /**
     * Always yields four records in the order 2, 3, 5, 4, whatever the draft came from.
     */
    public ResearchSummary toSummary() {
        List<ResearchStatus> records = new ArrayList<>();
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(2);
            // The count is set only when the flag is on; otherwise it stays at the default 0.
            if (hasStatus2) {
                status.setShowRedPoint(true);
                status.setCount(status2Value);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(3);
            if (hasStatus3) {
                status.setShowRedPoint(true);
                status.setCount(status3Value);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(5);
            if (hasStatus5) {
                status.setShowRedPoint(true);
                status.setCount(status5Value);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            // Status 4 carries only the red point flag; no count is kept for it.
            status.setUserResearchStatus(4);
            if (hasStatus4) {
                status.setShowRedPoint(true);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        return new ResearchSummary(duration, records);
    }
}
