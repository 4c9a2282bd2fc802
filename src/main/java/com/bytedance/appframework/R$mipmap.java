/*
 * Holds the integer resource identifier of the ic_launcher icon and cannot be instantiated.
 */
package com.bytedance.appframework;

public final class R$mipmap {
    public static final int ic_launcher = 2131623981;

    private R$mipmap() {
    }
}
