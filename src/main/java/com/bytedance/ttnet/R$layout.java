/*
 * Holds one Android layout resource id that is assigned in a static initializer.
 */
package com.bytedance.ttnet;

public final class R$layout {
  public static final int network_ttnet_inner_debug_activity;

  private R$layout() {
  }

  static {
    network_ttnet_inner_debug_activity = 2131493041;
  }
}
