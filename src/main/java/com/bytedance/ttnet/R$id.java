/*
 * Holds Android view id constants that are assigned in a static initializer.
 */
package com.bytedance.ttnet;

public final class R$id {
  public static final int log_switcher;

  public static final int x86_support;

  private R$id() {
  }

  static {
    log_switcher = 2131296697;
    x86_support = 2131297191;
  }
}
