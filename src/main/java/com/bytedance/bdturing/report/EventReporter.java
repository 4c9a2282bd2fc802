/*
 * Gathers the request's type and verify info, together with the config's app identity, device ids,
 * challenge code and region, into one JSON string for a verification page. The config is fixed at
 * construction but read on every call, so values set on it later appear in later requests. init
 * and release only set and clear the held context.
 */
package com.bytedance.bdturing.report;

import android.app.Activity;
import android.content.Context;

import com.bytedance.bdturing.VerifyConfig;

import org.json.JSONObject;

/**
 * Builds the data a verification page needs from the config; released with the manager.
 */
public class EventReporter {

    private final VerifyConfig config;
    private Context context;

    public EventReporter(VerifyConfig config) {
        this.config = config;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }

    /**
     * A null verifyInfo leaves the verify_info key out. Config strings that are null are left out
     * as well, since JSONObject.put with a null value removes the key; for example, a null device
     * id gives no did key.
     */
    public String requestVerifyData(Activity activity, int type, String verifyInfo) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("aid", config.getAppId());
            data.put("app_name", config.getAppName());
            data.put("version", config.getAppVersion());
            data.put("channel", config.getChannel());
            data.put("lang", config.getLanguage());
            data.put("did", config.getDeviceId());
            data.put("iid", config.getInstallId());
            data.put("challenge_code", config.getChallengeCode());
            // If the region is null, name() throws, the catch below takes it, and the method
            // returns null.
            data.put("region", config.getRegion().name());
            if (verifyInfo != null) {
                data.put("verify_info", verifyInfo);
            }
        } catch (Exception e) {
            // Any failure returns null rather than partial data, so callers must handle null.
            return null;
        }
        return data.toString();
    }
}
