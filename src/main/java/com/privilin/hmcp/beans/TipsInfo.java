/*
 * A tip text v stored under an id; both are null after the empty constructor.
 */
package com.privilin.hmcp.beans;

public class TipsInfo {
    public String id;
    public String v;

    public TipsInfo() {
    }

    public TipsInfo(String id, String v) {
        this.id = id;
        this.v = v;
    }
}
