/*
 * Declares a static attachContext entry point that accepts an Android Context.
 */
package com.bytedance.xplay.common.util;

import android.content.Context;

public final class ContextHelper {

  public static void attachContext(Context context) {
  }
}
