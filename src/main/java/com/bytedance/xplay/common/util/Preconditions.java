/*
 * Returns its argument unchanged, or throws a NullPointerException with no message when the
 * argument is null.
 */
package com.bytedance.xplay.common.util;

public final class Preconditions {

  public static <T> T requireNonNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
