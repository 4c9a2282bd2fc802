/*
 * Data model for a set of access and channel parameters. Field names keep their snake_case
 * spelling, and the getters expose them under camelCase names. Only the access timestamp, the
 * access token and the extra string can be changed after creation. Every other field is read-only
 * here, so it must be filled by whatever builds the instance.
 */
package com.bytedance.xplay.core.hmy.model;

import com.bytedance.xplay.common.model.BaseModel;

public class HmParams implements BaseModel {
    private String app_channel;
    private String extra;
    private String channel_id;
    private String real_game_id;

    private String access_key_id;

    /**
     * Kept as a primitive long, so an unset timestamp reads as 0 rather than null.
     */
    private long hm_access_timestamp;

    private String hm_access_token;

    private String hm_user_id;

    private String hm_user_token;

    private String c_token;

    public String getAccessKeyId() {
        return access_key_id;
    }

    public long getAccessTimestamp() {
        return hm_access_timestamp;
    }

    public String getAccessToken() {
        return hm_access_token;
    }

    public String getAppChannel() {
        return app_channel;
    }

    public String getChannelId() {
        return channel_id;
    }

    public String getCtoken() {
        return c_token;
    }

    public String getExtra() {
        return extra;
    }

    public String getHmUserId() {
        return hm_user_id;
    }

    public String getHmUserToken() {
        return hm_user_token;
    }

    public String getRealGameId() {
        return real_game_id;
    }

    public void setAccessTimestamp(long t) {
        hm_access_timestamp = t;
    }

    public void setAccessToken(String token) {
        hm_access_token = token;
    }

    /**
     * Stores the given string as is; the JSON is never parsed or checked here.
     */
    public void setExtra(String json) {
        extra = json;
    }
}
