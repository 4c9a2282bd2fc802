/*
 * Holds one chat message: an id, its text and a time value, which toString labels as timeMillis.
 */
package com.bytedance.cloudplay.message.model;

public class ByteMessage {
    public String mid;
    public String text;
    public long time;

    @Override
    public String toString() {
        return "Message{" +
                "mid='" + mid + '\'' +
                ", text='" + text + '\'' +
                ", timeMillis=" + time +
                '}';
    }
}
