// It keeps the game controllers, keyboards and mice the system reports, tells the device listeners
// when one comes or goes, and hands their key and motion events to the pad, keyboard and mouse
// listeners.
package com.bytedance.cloudplay.gamepad.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bytedance.cloudplay.gamepad.AxisListener;
import com.bytedance.cloudplay.gamepad.GamePadListener;
import com.bytedance.cloudplay.gamepad.MouseListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers itself with the system InputManager, so device arrivals, removals and changes come
 * back through the three InputDeviceListener methods below. Its state lives in instance fields,
 * none of them synchronized. register posts callbacks to the main looper, so dispatching from the
 * main thread keeps all access on one thread.
 */
public class PhysicalInputManager implements InputManager.InputDeviceListener {
    /**
     * The six axes read from each joystick move, in the order padStates holds them.
     */
    private static final int[] PAD_AXES = {
            MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER};

    /**
     * Known devices by system id, in the order they were added; only pads, keyboards and mice are
     * stored.
     */
    private final Map<Integer, PhysicalDevice> devices = new LinkedHashMap<>();
    /**
     * Reused for every joystick event, so listeners receive the same array with its values
     * overwritten each time.
     */
    private final AxisState[] padStates = new AxisState[PAD_AXES.length];
    private InputManager inputManager;
    private GamePadListener gamePadSink;
    private AxisListener keyboardListener;
    private MouseListener mouseListener;
    private DeviceListener<GamePadDevice> gamePadDeviceListener;
    private DeviceListener<KeyboardDevice> keyboardDeviceListener;
    private DeviceListener<MouseDevice> mouseDeviceListener;

    /**
     * Builds one AxisState per PAD_AXES entry, index for index, so padStates[i] always holds the
     * axis PAD_AXES[i].
     */
    public PhysicalInputManager() {
        for (int i = 0; i < PAD_AXES.length; i++) {
            padStates[i] = new AxisState(PAD_AXES[i]);
        }
    }

    public void setGamePadSink(GamePadListener listener) {
        gamePadSink = listener;
    }

    public void setKeyboardListener(AxisListener listener) {
        keyboardListener = listener;
    }

    public void setMouseListener(MouseListener listener) {
        mouseListener = listener;
    }

    public void setGamePadDeviceListener(DeviceListener<GamePadDevice> listener) {
        gamePadDeviceListener = listener;
    }

    public void setKeyboardDeviceListener(DeviceListener<KeyboardDevice> listener) {
        keyboardDeviceListener = listener;
    }

    public void setMouseDeviceListener(DeviceListener<MouseDevice> listener) {
        mouseDeviceListener = listener;
    }

    /** Starts following the system's input devices; those already connected are reported now. */
    public void register(Context context) {
        inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        if (inputManager == null) {
            return;
        }
        // Callbacks arrive on the main looper, whatever thread calls register.
        inputManager.registerInputDeviceListener(this, new Handler(Looper.getMainLooper()));
        // Devices already connected go through onInputDeviceAdded, so their listeners hear of them
        // as if they had just arrived.
        for (int id : inputManager.getInputDeviceIds()) {
            onInputDeviceAdded(id);
        }
    }

    public void release() {
        if (inputManager != null) {
            inputManager.unregisterInputDeviceListener(this);
            inputManager = null;
        }
        // Devices are dropped without any onDeviceRemoved call, and the listeners and sinks stay
        // set for a later register.
        devices.clear();
    }

    public boolean hasPhysicalDevice() {
        return !devices.isEmpty();
    }

    /** The kind of an event's device; a device that is none of the three, or none, is UNKNOWN. */
    public DeviceType getDeviceType(InputDevice device) {
        if (device == null || device.isVirtual()) {
            return DeviceType.UNKNOWN;
        }
        int sources = device.getSources();
        // Each source constant also carries a class bit shared with other sources, so all of its
        // bits must match. Checking pads first makes a controller that also reports keyboard or
        // mouse sources a GAME_PAD.
        if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            return DeviceType.GAME_PAD;
        }
        if ((sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            return DeviceType.MOUSE;
        }
        // A keyboard must be alphabetic, so a device with only a few keys, such as volume buttons,
        // is UNKNOWN.
        if ((sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return DeviceType.KEYBOARD;
        }
        return DeviceType.UNKNOWN;
    }

    /** A controller's or keyboard's key goes to its listener; other keys are not taken. */
    public boolean dispatchKey(KeyEvent event) {
        DeviceType type = getDeviceType(event.getDevice());
        // Only gamepad buttons count. A pad's other keys, for example D-pad keys, end up returning
        // false, because the type is not KEYBOARD either.
        if (type == DeviceType.GAME_PAD && KeyEvent.isGamepadButton(event.getKeyCode()) && gamePadSink != null) {
            gamePadSink.onAxisChanged(event.getDeviceId(), event.getAction(), event.getKeyCode());
            return true;
        }
        // Once a listener is set, every key of an alphabetic keyboard is taken, whatever its code.
        if (type == DeviceType.KEYBOARD && keyboardListener != null) {
            keyboardListener.onAxisChanged(event.getDeviceId(), event.getKeyCode(), event.getAction());
            return true;
        }
        return false;
    }

    /** A controller's sticks and triggers go to the pad listener, a mouse's motion to the mouse listener. */
    public boolean dispatchMotion(MotionEvent event, int width, int height) {
        // Only joystick moves go to the pad listener. When the listener is null, or the action is
        // not a move, the event falls through to the mouse check below.
        if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.getAction() == MotionEvent.ACTION_MOVE && gamePadSink != null) {
            for (AxisState state : padStates) {
                // All six axes are read from each move; for example, a left stick held right gives
                // AXIS_X near 1, while untouched axes read 0.
                state.setValue(event.getAxisValue(state.getCode()));
            }
            gamePadSink.onKeysChanged(event.getDeviceId(), padStates);
            return true;
        }
        if (MouseDevice.isMouseEvent(event)) {
            return dispatchMouseMotion(event, width, height);
        }
        return false;
    }

    /** A mouse event (also a captured one) goes to the mouse listener with the pointer's place on the view. */
    public boolean dispatchMouseMotion(MotionEvent event, int width, int height) {
        if (mouseListener == null) {
            return false;
        }
        // The position becomes a fraction of the view: x 540 on a 1080-wide view gives 0.5. A
        // width or height of 0 gives 0 instead of dividing by zero.
        float x = width > 0 ? event.getX() / width : 0;
        float y = height > 0 ? event.getY() / height : 0;
        // Relative X and Y are the moves reported while the pointer is captured; the raw pixel
        // position goes last, unscaled.
        mouseListener.onMouseEvent(event.getDeviceId(), event.getActionMasked(), event.getActionButton(), event.getButtonState(),
                x, y, event.getAxisValue(MotionEvent.AXIS_VSCROLL), event.getAxisValue(MotionEvent.AXIS_RELATIVE_X),
                event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y), event.getX(), event.getY());
        return true;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        InputDevice device = InputDevice.getDevice(deviceId);
        // Devices that are gone and ids already stored are skipped, so register and a system
        // callback for the same device do not report it twice.
        if (device == null || devices.containsKey(deviceId)) {
            return;
        }
        // UNKNOWN devices are not stored, so their later removal is silent.
        switch (getDeviceType(device)) {
            case GAME_PAD:
                GamePadDevice pad = new GamePadDevice(deviceId, device.getName());
                devices.put(deviceId, pad);
                if (gamePadDeviceListener != null) {
                    gamePadDeviceListener.onDeviceAdded(pad);
                }
                break;
            case KEYBOARD:
                KeyboardDevice keyboard = new KeyboardDevice(deviceId, device.getName());
                devices.put(deviceId, keyboard);
                if (keyboardDeviceListener != null) {
                    keyboardDeviceListener.onDeviceAdded(keyboard);
                }
                break;
            case MOUSE:
                MouseDevice mouse = new MouseDevice(deviceId, device.getName());
                devices.put(deviceId, mouse);
                if (mouseDeviceListener != null) {
                    mouseDeviceListener.onDeviceAdded(mouse);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // An id that was never stored gives null, which matches no branch, so nothing is reported.
        PhysicalDevice device = devices.remove(deviceId);
        if (device instanceof GamePadDevice && gamePadDeviceListener != null) {
            gamePadDeviceListener.onDeviceRemoved((GamePadDevice) device);
        } else if (device instanceof KeyboardDevice && keyboardDeviceListener != null) {
            keyboardDeviceListener.onDeviceRemoved((KeyboardDevice) device);
        } else if (device instanceof MouseDevice && mouseDeviceListener != null) {
            mouseDeviceListener.onDeviceRemoved((MouseDevice) device);
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        // A changed device is removed and added again, so its listeners hear a removal and then an
        // addition. It is also re-classified, so it may become another type or be dropped as
        // UNKNOWN.
        onInputDeviceRemoved(deviceId);
        onInputDeviceAdded(deviceId);
    }
}
