/*
 * Holds one raw resource ID as a constant; never instantiated.
 */
package com.bytedance.mpaas.account;

public final class R$raw {
  public static final int aoli_loading = 0x7f100000;

  private R$raw() {}
}
