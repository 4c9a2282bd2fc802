/*
 * Holds compile-time constants only; the private constructor keeps the class from being
 * instantiated.
 */
package com.privilin.hmcp;

/** The SDK's fixed values. */
public final class Constants {
    /** Whether the player logs at debug level. */
    public static final boolean IS_DEBUG = false;
    /** The client type Countly events carry: 1 is Android. */
    public static final int ANDROID_TYPE = 1;

    private Constants() {
    }
}
