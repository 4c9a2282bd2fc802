/*
 * Callback that receives log ids and a result, both as strings.
 */
package com.bytedance.services.apm.api;

public interface LogResultCallback {
  void onResult(String log_ids, String result);
}
