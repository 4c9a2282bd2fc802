/*
 * Holds the integer resource identifier for the auto_aspectRatio attribute and cannot be
 * instantiated.
 */
package com.bytedance.appframework;

public final class R$attr {
    public static final int auto_aspectRatio = 2130968633;

    private R$attr() {
    }
}
