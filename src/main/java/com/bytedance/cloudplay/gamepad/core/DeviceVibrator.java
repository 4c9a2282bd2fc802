/*
 * Wraps the system vibrator as a VibrationHandler. init must run before vibrate does anything, and
 * setEnabled mutes it without dropping the service.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class DeviceVibrator implements VibrationHandler {

    private Vibrator vibrator;

    private boolean enabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void vibrate(long millis) {
        if (isAvailable()) {
            // Devices on API 26 or later take a one-shot effect at default amplitude; older ones
            // use the legacy duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect effect = VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(millis);
            }
        }
    }

    public boolean isAvailable() {
        // False until init has fetched a vibrator, when the hardware has none, or while disabled.
        return null != vibrator && vibrator.hasVibrator() && this.enabled;
    }
}
