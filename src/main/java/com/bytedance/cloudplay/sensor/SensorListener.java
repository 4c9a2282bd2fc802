/*
 * Callback for sensor accuracy changes and readings, each tagged with the Android sensor type
 * constant.
 */
package com.bytedance.cloudplay.sensor;

import android.hardware.SensorEvent;

public interface SensorListener {

    void onAccuracyChanged(int type, int accuracy);

    void onSensorChanged(int type, SensorEvent event);

}
