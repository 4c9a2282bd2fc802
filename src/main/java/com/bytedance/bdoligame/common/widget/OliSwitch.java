/*
 * SwitchCompat subclass that adds nothing: both constructors pass straight to the parent, so it
 * behaves as a plain SwitchCompat.
 */
package com.bytedance.bdoligame.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch.
 */
public class OliSwitch extends SwitchCompat {

    public OliSwitch(Context context) {
        super(context);
    }

    public OliSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
