/*
 * Wraps the system Vibrator behind a lazily created singleton. init must run with a Context first;
 * until then, after release, or on a device without the service, each vibrate and cancel call does
 * nothing because it checks for a null vibrator. On API 26 and later the calls go through
 * VibrationEffect, so amplitudes apply; older versions call the duration and pattern overloads,
 * which receive no amplitudes.
 */
package com.bytedance.xplay.common.manager;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.bytedance.xplay.common.monitor.MonitorLogger;

public class VibrateManager {
    private static VibrateManager instance;

    private Vibrator vibrator;

    private VibrateManager() {

    }

    public static VibrateManager getInstance() {
        if (instance == null) {
            synchronized (VibrateManager.class) {
                if (instance == null) {
                    instance = new VibrateManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            MonitorLogger.logError("VibrateManager", "this device is not support vibrator!");
        }
    }

    /**
     * Cancels first so that a running pattern does not keep going after the reference is dropped.
     */
    public void release() {
        cancel();
        vibrator = null;
    }

    public void vibrate(long duration, int amplitude) {
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, amplitude);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    public void vibrate(long[] pattern, int[] amplitudes, int repeat) {
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // repeat is the index in pattern at which the waveform restarts, or -1 to play it
                // once; amplitudes needs the same length as pattern.
                VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, amplitudes, repeat);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        }
    }

    public void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

}
