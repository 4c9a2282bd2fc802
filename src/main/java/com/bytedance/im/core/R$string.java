/*
 * Generated resource id constant for the app_version_name string; cannot be instantiated.
 */
package com.bytedance.im.core;

public final class R$string {
public static final int app_version_name = 2131820588;

private R$string() {
}
}
