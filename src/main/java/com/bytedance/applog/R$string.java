/*
 * Holds integer string identifiers. app_name has the same value as the appframework
 * R$string.app_name, and the others label relative times.
 */
package com.bytedance.applog;

public final class R$string {
    public static final int app_name = 2131820587;
    public static final int hours_ago = 2131820888;
    public static final int just_now = 2131820972;
    public static final int minutes_ago = 2131820994;

    private R$string() {
    }
}
