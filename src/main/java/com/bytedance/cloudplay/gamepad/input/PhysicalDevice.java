// A connected input device, by the system's id and name.
package com.bytedance.cloudplay.gamepad.input;

public abstract class PhysicalDevice {
    private final int id;
    private final String name;

    /**
     * The package-private constructor keeps subclasses in this package; the id is the key
     * PhysicalInputManager stores the device under.
     */
    PhysicalDevice(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public abstract DeviceType getType();
}
