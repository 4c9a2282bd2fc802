/*
 * Holds one accelerometer reading as x, y and z floats, pooled through ModelPool like the other
 * brief events. obtain fills a pooled or new instance, set overwrites all three axes, and equals
 * compares the axes with a tolerance rather than exactly.
 */
package com.bytedance.cloudplay.message.model.event;

import com.bytedance.xplay.common.util.ModelPool;

import java.util.Arrays;

public class BriefAccelerometerEvent implements ModelPool.PoolModel {
    /**
     * True when the two values differ by less than 0.01; e.g. 1.0 and 1.005 match, but 1.0 and
     * 1.02 do not.
     */
    private static boolean lowAccuracyEquals(float a, float b) {
        return Math.abs(a - b) < 0.01f;
    }

    public float x;
    public float y;
    public float z;

    public BriefAccelerometerEvent() {

    }

    public BriefAccelerometerEvent(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BriefAccelerometerEvent obtain(float x, float y, float z) {
        BriefAccelerometerEvent event = obtain();
        event.x = x;
        event.y = y;
        event.z = z;
        return event;
    }

    public static BriefAccelerometerEvent obtain() {
        try {
            return ModelPool.acquire(BriefAccelerometerEvent.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return new BriefAccelerometerEvent();
    }

    /**
     * Any other type or null fails the instanceof test. Because of the tolerance, equality does
     * not chain: 0.0 matches 0.006 and 0.006 matches 0.012, but 0.0 does not match 0.012.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BriefAccelerometerEvent)) return false;
        if (o == this) return true;
        BriefAccelerometerEvent other = (BriefAccelerometerEvent) o;
        if (!lowAccuracyEquals(x, other.x)) return false;
        if (!lowAccuracyEquals(y, other.y)) return false;
        if (!lowAccuracyEquals(z, other.z)) return false;
        return true;
    }

    @Override
    public void reset() {
        z = 0.0f;
        y = 0.0f;
        x = 0.0f;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // Boxes the three floats into a list, giving text such as [0.1, 9.8, 0.0].
        return Arrays.asList(x, y, z).toString();
    }
}
