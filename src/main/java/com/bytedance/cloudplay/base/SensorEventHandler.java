/*
 * Passes accelerometer readings to the player's message sender while playback is active.
 */
package com.bytedance.cloudplay.base;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.bytedance.cloudplay.sensor.SensorListener;

class SensorEventHandler implements SensorListener {
    final CloudPlayView player;

    SensorEventHandler(CloudPlayView player) {
        this.player = player;
    }

    @Override
    public void onSensorChanged(int type, SensorEvent event) {
        // Readings that arrive before playing starts, or while there is no sender, are dropped,
        // not queued.
        if (player.isPlaying() && player.messageSender != null) {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // Android gives the accelerometer's x, y and z axes in values 0 to 2.
                player.messageSender.sendAccelerometer(event.values[0], event.values[1], event.values[2]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(int type, int accuracy) {

    }
}
