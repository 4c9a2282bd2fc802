/*
 * A message with int type and ack, a text payload, to and from, a mid and a uid.
 */
package com.privilin.hmcp.beans;

public class Message {
    public int type;
    public String payload;
    public String to;
    public String mid;
    public String from;
    public int ack;
    public String uid;
}
