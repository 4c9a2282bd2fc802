/*
 * Public fields of a payload's data: tips, a time as both number and text, an index and a list of
 * queue entries.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class CommonPayloadData {
    public String tips;
    public String timeStr;
    public int time;
    public int index;
    public List<CommonPayloadDataQueues> queues;
}
