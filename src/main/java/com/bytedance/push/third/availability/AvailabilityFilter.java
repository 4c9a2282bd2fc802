/*
 * Subclasses decide, from a push adapter and an int state, whether that channel is available.
 */
package com.bytedance.push.third.availability;

import com.bytedance.push.third.PushAdapter;

/**
 * Decides which push channels are used: a channel registers only when its filter finds it
 * available.
 */
public abstract class AvailabilityFilter {
    public abstract boolean isAvailable(PushAdapter pushProvider, int state);
}
