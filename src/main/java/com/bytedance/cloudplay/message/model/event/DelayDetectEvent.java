/*
 * Pairs a check id with a frame count that starts at 5 unless changed.
 */
package com.bytedance.cloudplay.message.model.event;

public class DelayDetectEvent {
    public String check_id;
    public int frames = 5;

    public DelayDetectEvent(String check_id) {
        this.check_id = check_id;
    }
}
