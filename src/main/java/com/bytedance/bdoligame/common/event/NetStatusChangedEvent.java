/*
 * EventBus message with one flag: true when a network is present, false when it is gone.
 */
package com.bytedance.bdoligame.common.event;

/**
 * Posted when the device's network has come or gone.
 */
public class NetStatusChangedEvent {
    private final boolean available;

    public NetStatusChangedEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
