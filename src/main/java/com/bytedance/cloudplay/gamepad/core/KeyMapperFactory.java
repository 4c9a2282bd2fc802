/*
 * Picks a key mapper for an input device and defines the shared remapping rules. Devices whose
 * name contains "xbox" in any case get an XboxKeyMapper; any other device, or null, gets the
 * shared default. Each KeyMapper routes key codes and axis reads through the static enabled
 * switch. When it is on, trigger-like axes are merged into left and right groups and subclasses
 * may rename keys. When it is off, key codes pass through and axes only get dead-zone filtering.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 提供一些通用处理
 */
public class KeyMapperFactory {

    /**
     * One instance shared by every non-Xbox caller, whereas the Xbox mapper is created anew on
     * each call.
     */
    private static final KeyMapper defaultMapper = new DefaultKeyMapper();

    /**
     * Global switch read by every KeyMapper's isEnabled.
     */
    private static boolean enabled = true;

    /**
     * 获取当前按键映射
     *
     * @param device 设备
     * @return 设备重映射
     */
    public static KeyMapper getKeyMapper(InputDevice device) {
        int type = getDeviceType(device);
        switch (type) {
            // Type 0 covers null devices and every name without "xbox".
            case 0:
                return defaultMapper;

            case 1:
                return new XboxKeyMapper();

            default:
                return null;
        }
    }

    private static int getDeviceType(InputDevice device) {
        if (device != null) {
            // Lower-casing makes the match case-insensitive, e.g. "Xbox Wireless Controller" gives
            // type 1.
            String name = device.getName().toLowerCase();
            if (name.contains("xbox")) {
                return 1;
            }
        }
        return 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static abstract class KeyMapper {

        // 左 trigger 与 brake
        private static final List<Integer> primaryAxes = Arrays.asList(MotionEvent.AXIS_LTRIGGER,
                MotionEvent.AXIS_BRAKE);

        // 右 trigger、throttle 与 gas
        private static final List<Integer> secondaryAxes = Arrays.asList(MotionEvent.AXIS_RTRIGGER,
                MotionEvent.AXIS_THROTTLE, MotionEvent.AXIS_GAS);

        private float getFilteredAxisValue(MotionEvent event, int axis) {
            float value = event.getAxisValue(axis);
            if (event.getDevice() != null) {
                InputDevice.MotionRange motionRange = event.getDevice().getMotionRange(axis, event.getSource());
                if (motionRange != null) {
                    float flat = motionRange.getFlat();
                    // Readings inside the device's flat range count as zero: with flat 0.1, -0.05
                    // becomes 0 while 0.2 passes. An axis with no motion range keeps its raw
                    // value.
                    if (Math.abs(value) < flat) {
                        value = 0.0f;
                    }
                }
            }
            return value;
        }

        /**
         * 按键映射是否开启
         *
         * @return true 映射
         */
        public boolean isEnabled() {
            return KeyMapperFactory.isEnabled();
        }

        /**
         * 重映射
         *
         * @param event 要重映射的键盘事件
         * @return 映射结果
         */
        protected int mapKeyCode(KeyEvent event) {
            return event.getKeyCode();
        }

        /**
         * Treats its argument as an axis id: BRAKE yields AXIS_LTRIGGER, THROTTLE or GAS yield
         * AXIS_RTRIGGER, and anything else comes back unchanged.
         */
        protected int mapKeyCode(int keyCode) {
            // 左 trigger 组的每个轴映射为相同的返回值
            if (primaryAxes.contains(keyCode)) {
                return MotionEvent.AXIS_LTRIGGER;
            }
            // 右 trigger 组的每个轴映射为相同的返回值
            if (secondaryAxes.contains(keyCode)) {
                return MotionEvent.AXIS_RTRIGGER;
            }
            return keyCode;
        }

        /**
         * @param axes 轴
         * @return 轴值，同组的轴取最大值
         */
        protected float getMappedAxisValue(MotionEvent event, int axes) {
            // Asking for any axis in a group returns the largest filtered value across the whole
            // group, e.g. LTRIGGER 0.3 with BRAKE 0.8 gives 0.8 for either.
            if (primaryAxes.contains(axes)) {
                return getMaxAxisValue(event, primaryAxes);
            }

            if (secondaryAxes.contains(axes)) {
                return getMaxAxisValue(event, secondaryAxes);
            }

            return getFilteredAxisValue(event, axes);
        }

        private float getMaxAxisValue(MotionEvent event, List<Integer> axes) {
            float maxValue = Float.MIN_VALUE;
            for (int i = 0; i < axes.size(); i++) {
                float value = getFilteredAxisValue(event, axes.get(i));
                if (value > maxValue) {
                    maxValue = value;
                }
            }
            return maxValue;
        }

        /**
         * 重映射
         *
         * @param event 要重映射的键盘事件
         * @return 映射后的 KeyCode
         */
        public final int translateKeyEvent(KeyEvent event) {
            // Final, so subclasses change key mapping only through mapKeyCode; with the switch off
            // the raw code is returned.
            return isEnabled() ? mapKeyCode(event) : event.getKeyCode();
        }

        public int translateKeyCode(int keyCode) {
            return isEnabled() ? mapKeyCode(keyCode) : keyCode;
        }

        public final float getAxisValue(MotionEvent event, int axis) {
            // Dead-zone filtering applies either way; only the group merge depends on the switch.
            return isEnabled() ? getMappedAxisValue(event, axis) : getFilteredAxisValue(event, axis);
        }
    }

    /**
     * Xbox variant that only renames BACK to BUTTON_SELECT; the int overload and axis grouping
     * come from the base class.
     */
    static class XboxKeyMapper extends KeyMapper {

        @Override
        public int mapKeyCode(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // back -> select
                return KeyEvent.KEYCODE_BUTTON_SELECT;
            }
            return event.getKeyCode();
        }

    }

}
