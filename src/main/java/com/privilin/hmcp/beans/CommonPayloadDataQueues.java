/*
 * One entry of CommonPayloadData.queues; priorities is an array of boxed Integer, so its elements
 * may be null.
 */
package com.privilin.hmcp.beans;

public class CommonPayloadDataQueues {
    public int rank;
    public int index;
    public String time;
    public String timeStr;
    public Integer[] priorities;
}
