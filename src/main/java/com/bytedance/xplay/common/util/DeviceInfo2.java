/*
 * Reports the device model name, preferring customModel over Build.MODEL whenever customModel is
 * non-empty, and the Android release string.
 */
package com.bytedance.xplay.common.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo2 {
  private static String customModel = "";

  public static String getModelName() {
    if (!TextUtils.isEmpty(customModel)) {
      return String.format("%s", customModel);
    }

    return String.format("%s", Build.MODEL);
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }
}
