/*
 * One network test record: url, uid, cloud id, action, transaction id, package, start and response
 * times as longs, result, message, time, index and DNS text.
 */
package com.privilin.hmcp.beans;

public class NetTestData {
    public String url;
    public String uid;
    public long cid;
    public String action;
    public String transId;
    public String packageName;
    public long startTime;
    public long responseTime;
    public String result;
    public String msg;
    public long time;
    public int index;
    public String DNS;
}
