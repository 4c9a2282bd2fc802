package com.bytedance.xplay.common;

/**
 * {@link Platform#Android} 或者 {@link Platform#PC}
 */
public enum Platform {
    /**
     * Android 平台
     */
    Android(1),

    /**
     * PC
     */
    PC(2);

    /**
     * The number form of the platform, Android 1 and PC 2.
     */
    public int value;

    Platform(int value) {
        this.value = value;
    }
}
