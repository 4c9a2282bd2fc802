/*
 * Holds a generated integer resource id constant for the app_name string.
 */
package com.bytedance.common.databinding;

public final class R$string {
  private R$string() {}

  public static final int app_name = 2131820587;
}
