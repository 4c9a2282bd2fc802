/*
 * Holds integer color resource identifiers that code and layouts pass to resource lookups instead
 * of literal color values. The private constructor keeps the class a pure holder of constants.
 */
package com.bytedance.applog;

public final class R$color {
    public static final int background_light_dark = 2131099698;
    public static final int black = 2131099701;
    public static final int colorAccent = 2131099752;
    public static final int colorControlActivated = 2131099753;
    public static final int colorPrimaryDark = 2131099755;
    public static final int colorSplashBackground = 2131099756;
    public static final int colorToolbarText = 2131099757;
    public static final int colorTransparent = 2131099758;
    public static final int defaultDivisionLine = 2131099766;
    public static final int defaultHintText = 2131099767;
    public static final int defaultLinkText = 2131099768;
    public static final int defaultMainText = 2131099769;
    public static final int switch_blue = 2131100196;
    /**
     * w1 through w5 are consecutive identifiers, each one greater than the previous.
     */
    public static final int w1 = 2131100224;
    public static final int w2 = 2131100225;
    public static final int w3 = 2131100226;
    public static final int w4 = 2131100227;
    public static final int w5 = 2131100228;
    public static final int white = 2131100229;

    private R$color() {
    }
}
