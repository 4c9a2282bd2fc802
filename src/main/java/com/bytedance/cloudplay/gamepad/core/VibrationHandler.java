/*
 * Haptic feedback contract: set up with a context, toggle on or off, then vibrate for a number of
 * milliseconds.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.content.Context;

public interface VibrationHandler {

    void setEnabled(boolean enabled);

    void init(Context context);

    void vibrate(long millis);

}
