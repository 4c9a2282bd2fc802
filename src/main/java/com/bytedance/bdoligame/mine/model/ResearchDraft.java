/*
 * Holds a research summary in the flat shape stored in the local database and rebuilds the list
 * form with toSummary. Each of the three counted statuses pairs a reminder flag with a count,
 * while the pass/fail status has only a flag. It is the counterpart of ResearchSummary.toDraft,
 * and a round trip keeps a count only when its flag is set.
 */
package com.bytedance.bdoligame.mine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat local form of a research summary, keyed by user id, storing the flag and count per status
 * code.
 */
public class ResearchDraft {

    private long userId;
    private String duration;
    private boolean remindWaitCheck;
    private boolean remindWaitTest;
    private boolean remindPassFail;
    private boolean remindTesting;
    /**
     * These counts matter only while the matching remind flag is true; toSummary ignores them
     * otherwise.
     */
    private int waitCheckCount;
    private int waitTestCount;
    private int testingCount;

    /**
     * Starts with every reminder flag false and every count 0, so a draft built from a summary
     * with no red points stores none.
     */
    public ResearchDraft(long userId, String duration) {
        this.remindWaitCheck = false;
        this.remindWaitTest = false;
        this.remindTesting = false;
        this.remindPassFail = false;
        this.userId = userId;
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setRemindPassFail(boolean remindPassFail) {
        this.remindPassFail = remindPassFail;
    }

    public void setTestingCount(int testingCount) {
        this.testingCount = testingCount;
    }

    public int getTestingCount() {
        return testingCount;
    }

    public void setRemindTesting(boolean remindTesting) {
        this.remindTesting = remindTesting;
    }

    public void setWaitCheckCount(int waitCheckCount) {
        this.waitCheckCount = waitCheckCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setRemindWaitCheck(boolean remindWaitCheck) {
        this.remindWaitCheck = remindWaitCheck;
    }

    public void setWaitTestCount(int waitTestCount) {
        this.waitTestCount = waitTestCount;
    }

    public int getWaitCheckCount() {
        return waitCheckCount;
    }

    public void setRemindWaitTest(boolean remindWaitTest) {
        this.remindWaitTest = remindWaitTest;
    }

    public int getWaitTestCount() {
        return waitTestCount;
    }

    public boolean isRemindPassFail() {
        return remindPassFail;
    }

    public boolean isRemindTesting() {
        return remindTesting;
    }

    public boolean isRemindWaitCheck() {
        return remindWaitCheck;
    }

    public boolean isRemindWaitTest() {
        return remindWaitTest;
    }

    /**
     * Always emits four ResearchStatus records in the order 2, 3, 5, 4. A count is copied only
     * when its flag is set; otherwise the record keeps count 0, and status 4 never gets a count.
     * For example, a draft with remindWaitCheck true, waitCheckCount 7, waitTestCount 4 and
     * remindWaitTest false yields (2, red, 7), (3, no red, 0), (5, no red, 0), (4, no red, 0).
     */
    public ResearchSummary toSummary() {
        List<ResearchStatus> records = new ArrayList<>();
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(2);
            if (remindWaitCheck) {
                status.setShowRedPoint(true);
                status.setCount(waitCheckCount);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(3);
            if (remindWaitTest) {
                status.setShowRedPoint(true);
                status.setCount(waitTestCount);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(5);
            if (remindTesting) {
                status.setShowRedPoint(true);
                status.setCount(testingCount);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        {
            ResearchStatus status = new ResearchStatus();
            status.setUserResearchStatus(4);
            if (remindPassFail) {
                status.setShowRedPoint(true);
            } else {
                status.setShowRedPoint(false);
            }
            records.add(status);
        }
        return new ResearchSummary(duration, records);
    }
}
