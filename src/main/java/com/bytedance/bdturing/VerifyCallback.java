/*
 * Receives verification outcomes; the manager reports its own failures with codes 996 to 999 and
 * null data.
 */
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface VerifyCallback {

    void onFailure(int code, JSONObject data);

    void onSuccess(int code, JSONObject data);
}
