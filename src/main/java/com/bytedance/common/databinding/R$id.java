/*
 * Holds a generated integer resource id constant named dataBinding.
 */
package com.bytedance.common.databinding;

public final class R$id {
  private R$id() {}

  public static final int dataBinding = 2131296464;
}
