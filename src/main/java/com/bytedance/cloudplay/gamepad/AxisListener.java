package com.bytedance.cloudplay.gamepad;

/**
 * Receives axis updates for both rockers in one call.
 */
public interface AxisListener {

    /**
     * call when axis state changed
     */
    void onAxisChanged(int axisCountType, int leftRockerAxis, int rightRockerAxis);
}
