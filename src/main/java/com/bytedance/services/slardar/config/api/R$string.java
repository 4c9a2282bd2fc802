/*
 * Holds an integer Android string resource id, and the private constructor blocks instantiation.
 */
package com.bytedance.services.slardar.config.api;

public final class R$string {
  public static final int app_name = 2131820587;

  private R$string() {
  }
}
