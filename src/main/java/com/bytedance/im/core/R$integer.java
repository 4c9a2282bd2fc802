/*
 * Generated resource id constant for the app_version_code integer; cannot be instantiated.
 */
package com.bytedance.im.core;

public final class R$integer {
public static final int app_version_code = 2131361795;

private R$integer() {
}
}
