/*
 * Listener told when config is reset or a JSON config changes.
 */
package com.bytedance.services.slardar.config;

import org.json.JSONObject;

public interface ConfigListener {
  void onReset();

  void onConfigChanged(JSONObject config, boolean updated);
}
