/*
 * Stop payload data: cloud id, start and end times as strings, an end text and an int type.
 */
package com.privilin.hmcp.beans;

public class StopServicePayloadData {
    public String cid;
    public String endTime;
    public String endTimeText;
    public String startTime;
    public int type;
}
