/*
 * A callback handed a JSON header object; it returns nothing, so any update must change that
 * object in place.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface HeaderUpdater {

    void updateHeader(JSONObject header);
}
