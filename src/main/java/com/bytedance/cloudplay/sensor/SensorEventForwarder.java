/*
 * Adapter registered with SensorManager for one sensor. It passes accuracy changes and readings to
 * the controller's current listener, tagged with a sensor type.
 */
package com.bytedance.cloudplay.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorEventForwarder implements SensorEventListener {

    final SensorController controller;
    final Sensor sensor;

    SensorEventForwarder(SensorController controller, Sensor sensor) {
        this.controller = controller;
        this.sensor = sensor;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (controller.listener != null) {
            // The type comes from the sensor argument the framework passes in, while
            // onSensorChanged uses the stored sensor.
            controller.listener.onAccuracyChanged(sensor.getType(), accuracy);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The listener is read on each call, so setListener takes effect without re-registering.
        if (controller.listener != null) {
            controller.listener.onSensorChanged(sensor.getType(), event);
        }
    }
}
