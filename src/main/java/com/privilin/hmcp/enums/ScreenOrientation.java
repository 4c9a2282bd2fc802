/*
 * Orientation read from play's "orientation" argument.
 */
package com.privilin.hmcp.enums;

/** How the cloud game's screen is turned. */
public enum ScreenOrientation {
    LANDSCAPE,
    PORTRAIT
}
