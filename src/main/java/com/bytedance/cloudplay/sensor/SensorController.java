/*
 * Manages sensor listener registrations, keyed by Sensor, and routes readings to a single
 * SensorListener through SensorEventForwarder. Only the accelerometer can be switched on here.
 * pause and resume unregister and re-register the stored forwarders but keep them in the map,
 * while closeAll unregisters them and then forgets them.
 */
package com.bytedance.cloudplay.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.cloudplay.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SensorController {

    private SensorManager sensorManager;
    /**
     * This map is what pause, resume, closeAll and disabling iterate over.
     */
    private Map<Sensor, SensorEventListener> listeners = new HashMap<>();
    /**
     * It is package-private so each forwarder reads it on every event. When it is null, events are
     * dropped.
     */
    SensorListener listener;
    /**
     * The same rate is used for every registration, including re-registration in resume.
     */
    private int samplingRate = SensorManager.SENSOR_DELAY_GAME;


    public SensorController(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * Entries stay in the map, so resume can register the same forwarders again.
     */
    public void pause() {
        for (Map.Entry<Sensor, SensorEventListener> e : listeners.entrySet()) {
            sensorManager.unregisterListener(e.getValue());
        }
    }

    public void resume() {
        for (Map.Entry<Sensor, SensorEventListener> e : listeners.entrySet()) {
            sensorManager.registerListener(e.getValue(), e.getKey(), this.samplingRate);
        }
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }

    public void setAccelerometerEnabled(boolean enabled) {
        if (enabled) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // When the device reports no accelerometer, nothing is registered or stored.
            if (accelerometer == null) {
                Logger2.warn(SensorController.class.getSimpleName(), "Accelerometer Sensor isn't support!");
                return;
            }
            Logger2.info(SensorController.class.getSimpleName(), "Enable Accelerometer: " + accelerometer);
            SensorEventListener listener = new SensorEventForwarder(this, accelerometer);
            sensorManager.registerListener(listener, accelerometer, samplingRate);
            listeners.put(accelerometer, listener);
        } else {
            // Removing through the iterator lets entries leave the map during the loop without a
            // ConcurrentModificationException.
            for (Iterator<Map.Entry<Sensor, SensorEventListener>> iterator = listeners.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Sensor, SensorEventListener> l = iterator.next();
                Sensor sensor = l.getKey();
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    Logger2.info(SensorController.class.getSimpleName(), "disable accelerometer.");
                    sensorManager.unregisterListener(l.getValue());
                    iterator.remove();
                }
            }
        }
    }

    public void closeAll() {
        Logger2.debug(SensorController.class.getSimpleName(), "close all sensor.");
        for (Iterator<Map.Entry<Sensor, SensorEventListener>> iterator = listeners.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Sensor, SensorEventListener> l = iterator.next();
            sensorManager.unregisterListener(l.getValue());
        }
        // Clearing after the loop means a later resume has nothing left to register.
        listeners.clear();
    }

}
